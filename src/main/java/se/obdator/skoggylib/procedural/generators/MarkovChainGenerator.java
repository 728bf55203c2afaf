/*
 * Makes new words letter by letter from a character Markov chain over a dictionary. The
 * constructor lowercases the dictionary in place and maps each order-length substring to every
 * letter seen after it, with repeats kept so frequent follows weigh more. generate extends a
 * prefix or a random key until it reaches a length limit or an unseen key, and regenerates results
 * that are already dictionary words.
 */
package se.obdator.skoggylib.procedural.generators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import se.obdator.skoggylib.utilities.Rand;

public class MarkovChainGenerator {
	private HashMap<String, List<String>> wordTable;
	private String[] dictionary;
	private int order;
	/**
	 * A dictionary word is regenerated at most this many times in a row, then given back, since
	 * some dictionaries can only rebuild their own words.
	 */
	private static final int MAX_RETRIES = 100;
	/**
	 * Shared by the nested generate calls and set back to zero whenever a word is returned.
	 */
	private int retries;
	
	public MarkovChainGenerator(String[] dictionary, int order) {
		this.dictionary = dictionary;
		this.order = order;
		createTableFromDictionary();
	}
	
	public HashMap<String, List<String>> getWordTable() {
		return wordTable;
	}
	
	public String[] getDictionary() {
		return dictionary;
	}
	
	public int getOrder() {
		return order;
	}
	
	public String generate() {
		return generate("",20);
	}
	
	public String generate(String start, int maxLength) {

		String word = start;
		
		if(word.equals("")) {
			word = getRandomSegmentFromTable();
		}
		
		while(word.length() < maxLength) {

			// The key is the last order characters, so a non-empty start shorter than order makes
			// this substring throw.
			String lastSegment = word.substring(word.length() - order, word.length());
			
			String segment = getNextSegmentFromTable(lastSegment);
			if(segment != null) {
				word += segment;				
			} else {
				// Words that already exist in the dictionary are rejected and regenerated
				if(dictionaryContains(word) && retries++ < MAX_RETRIES) {	
					// Each nested call bumps the shared counter before recursing, so the depth
					// stops at MAX_RETRIES and the deepest word is returned even if it is in the
					// dictionary.
					word = generate(start, maxLength);
				} 
				retries = 0;
				return word;
			}
		}
		
		if(dictionaryContains(word) && retries++ < MAX_RETRIES) {	
			word = generate(start, maxLength);
		} 
		retries = 0;
		return word;
	}

	private String getRandomSegmentFromTable() {
		int i = 0;
		String key = null;
		// HashMap key order is arbitrary, so the index picks an arbitrary key. An empty table
		// never enters the loop and yields null.
		int selected = (int)(Rand.rand() * wordTable.size());
		
		Iterator<String> iterator  = wordTable.keySet().iterator();
		while(iterator.hasNext()) {
			key = iterator.next();
			if(i == selected) {
				return key;
			} else {
				i++;
			}
			
		}
	
		return null;
	}

	private String getNextSegmentFromTable(String segmentKey) {
		
		List<String> words = wordTable.get(segmentKey);
		if(words == null) {
			return null;
		} else {
			
			int index = (int)(Rand.rand() * words.size());
			return words.get(index);
		}
	}

	private boolean dictionaryContains(String word) {
		
		boolean found = false;
		
		for(String w : dictionary) {
			if(w.equals(word)) {
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	private void createTableFromDictionary() {
		// Lowercases the caller's array itself, so table letters and dictionary checks are all
		// lowercase.
		cleanDictionary();
		wordTable = new HashMap<String, List<String>>();
		
		for(String word : dictionary) {	
			// Only positions with a following letter form keys: "maria" with order 4 gives the
			// single key "mari" followed by "a", and words no longer than order add nothing.
			int segmentCount = word.length()-order;
			for(int i = 0; i < segmentCount; i++) {
				
				String key = word.substring(i, order+i);
				
				if(!wordTable.containsKey(key)) {
					wordTable.put(key, new ArrayList<String>());
				}
				
				String letter = word.substring(order+i, order+i+1);
				wordTable.get(key).add(letter);
				
			}
		}

	}


	
	private void cleanDictionary() {
		for(int i = 0; i < dictionary.length; i++) {
			dictionary[i] = dictionary[i].toLowerCase();
		}
	}
}
