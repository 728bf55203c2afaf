/*
 * Pair of callbacks a SelectList fires on deselection and selection, with item and index.
 */
package se.obdator.skoggylib.gui.logic;

public interface SelectListListener{
	public abstract void onItemSelected(SelectListItem item, int index);  
	public abstract void onItemDeselected(SelectListItem item, int index);
}
