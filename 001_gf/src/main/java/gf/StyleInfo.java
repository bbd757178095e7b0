package gf;

import org.geotools.styling.Style;

/**
 * Prints a style's information to the terminal.
 */
public class StyleInfo {

	public void visit(Style style) {
		// A style without a name prints "null" in its place.
		System.out.println("Style " + style.getName() + ": " + style.getSymbolizer());
	}
}
