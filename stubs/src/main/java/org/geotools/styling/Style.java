/*
 * Stand-in for GeoTools' Style (GeoTools is served by no registry here): a named style and the
 * kind of symbolizer that draws its features.
 */
package org.geotools.styling;

public class Style {

	String name;
	String symbolizer;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSymbolizer() {
		return symbolizer;
	}

	public void setSymbolizer(String symbolizer) {
		this.symbolizer = symbolizer;
	}
}
