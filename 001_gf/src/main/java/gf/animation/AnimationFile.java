/*
 * Parses the whole file once, in its constructor, and groups data rows into timesteps by their
 * first token. Each timestep keeps its rows in file order and can find one row by a column value.
 * The min and max scans cover every row of every timestep for one numeric column.
 */
package gf.animation;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Whitespace-separated table: blank lines and lines starting with # are skipped, the first other
 * line holds column names, the next column types, and the rest data rows whose first token is a
 * timestamp.
 */
public class AnimationFile {
	
	public class Timestep {
		public String timestamp;
		public ArrayList<String[]> data = new ArrayList<String[]>();
		
		public Timestep(String tokens[]) {
			timestamp = tokens[0];
			read(tokens);
		}
		public boolean dateMatches(String date) {
			return timestamp.equals(date);
		}
		public void read(String[] tokens) {
			data.add(tokens);
		}
		/**
		 * Find first match for column attrCol that equals attrValue. 
		 * Return null if no match found. 
		 * @param attrCol
		 * @param attrValue
		 * @return attribute line
		 */
		public String[] match(int attrCol, String attrValue) {
			// This is a linear scan, so with duplicate keys the earliest row read wins.
			for (int i = 0; i < data.size(); i++) {
				String[] line = data.get(i);
				// A row with fewer than attrCol+1 tokens throws ArrayIndexOutOfBoundsException
				// instead of being skipped.
				if (line[attrCol].equals(attrValue)) {
					return line;
				}
			}
			return null;
		}
	}
	
	String[] columns;
	String[] columnTypes;
	ArrayList<Timestep> animationData = new ArrayList<Timestep>();
	
	public Timestep getTimestep(int i) {
		return animationData.get(i);
	}
	
	public int getTimestepCount() {
		return animationData.size();
	}
	public AnimationFile(String filename) throws Exception {
		boolean headerRead = false;
		boolean typesRead = false;
		File file = new File(filename);
		Scanner scanner = new Scanner(file);
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			Scanner lineScanner = new Scanner(line);
			// The check runs on the raw line, so a line with spaces before its # is not skipped.
			if (line.startsWith("#") || line.trim().length() == 0)
				continue;
			if (!headerRead) {
				// The header and types lines are consumed here, so they never become data rows.
				columns = processHeader(lineScanner);
				headerRead = true;
				continue;
			}
			if (!typesRead) {
				columnTypes = processTypes(lineScanner);
				typesRead = true;
				continue;
			}
			processLine(lineScanner);
		}
		scanner.close();
	}
	
	private String[] tokens(Scanner lineScanner) {
		ArrayList<String> strings = new ArrayList<String>();
		while (lineScanner.hasNext()) {
			String next = lineScanner.next();
			strings.add(next);
		}
		String[] out = new String[strings.size()];
		for (int i = 0; i < strings.size(); i++)
			out[i] = strings.get(i);
		return out;
	}
	private String[] processHeader(Scanner lineScanner) {
		return tokens(lineScanner);
	}
	
	private String[] processTypes(Scanner lineScanner) {
		return tokens(lineScanner);
	}
	
	private Timestep currentTimestep() {
		if (animationData.size() == 0)
			return null;
		return animationData.get(animationData.size() - 1);
	}
	/**
	 * A row joins a timestep only if it matches the last timestep's timestamp. For example,
	 * timestamps A, A, B, A give three timesteps holding two rows, one row and one row.
	 */
	private void processLine(Scanner lineScanner) {
		String tokens[] = tokens(lineScanner);
		// See if this is continuation of previous timestep
		if (currentTimestep() == null) {
			animationData.add(new Timestep(tokens));
		} else
		if (currentTimestep().dateMatches(tokens[0])) {
			currentTimestep().read(tokens);
		} else {
			// create new timestep
			animationData.add(new Timestep(tokens));
		}
	}
	
	/**
	 * With no data rows, Double.MAX_VALUE is returned. A non-numeric token in the column throws
	 * NumberFormatException.
	 */
	public double getMinDouble(int colIndex) {
	    double min = Double.MAX_VALUE;
	    for (int i = 0; i < getTimestepCount(); i++) {
	        AnimationFile.Timestep step = getTimestep(i);
	        for (String[] line : step.data) {
	            double d = Double.parseDouble(line[colIndex]);
	            if (d < min)
	                min = d;
	        }
	    }
	    return min;
	}
	
	 public double getMaxDouble(int colIndex) {
         // The scan starts at the most negative finite double, so with no data rows it returns
         // -Double.MAX_VALUE.
         double max = -Double.MAX_VALUE;
         for (int i = 0; i < getTimestepCount(); i++) {
             AnimationFile.Timestep step = getTimestep(i);
             for (String[] line : step.data) {
                 double d = Double.parseDouble(line[colIndex]);
                 if (d > max)
                     max = d;
             }
         }
         return max;
     }
	
}
