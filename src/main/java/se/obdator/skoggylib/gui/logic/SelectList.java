/*
 * Tracks one selected index into a list of items, -1 meaning none, and tells listeners of each
 * change: deselection of the old item first, then selection of the new one.
 */
package se.obdator.skoggylib.gui.logic;

import java.util.ArrayList;
import java.util.List;

public class SelectList {
	
	int selectedItem = -1;
	List<SelectListItem> items;
	List<SelectListListener> listeners;
	
	public SelectList() {
		items = new ArrayList<SelectListItem>();
		listeners = new ArrayList<SelectListListener>(); 
	}
	
	public void addListener(SelectListListener listener){
		listeners.add(listener);
	}
	
	public SelectList addItem(SelectListItem item){
		items.add(item);
		return this;
	}
	
	public boolean hasSelectedItem(){
		return selectedItem != -1;
	}
	
	private void notifySelectionChanged(int previousItem){
		if (previousItem != -1){
			for (SelectListListener l : listeners){
				l.onItemDeselected(items.get(previousItem), previousItem);
			}
		}
		if (hasSelectedItem()){
			for (SelectListListener l : listeners){
				l.onItemSelected(items.get(selectedItem), selectedItem);
			}
		}
	}
	
	/**
	 * From -1 or 0 this wraps to the last item; on an empty list it ends at -1 and notifies
	 * nobody.
	 */
	public void selectPrevious(){
		int previousItem = selectedItem;
		selectedItem--;
		if (selectedItem < 0){
			selectedItem = items.size() - 1;
		}
		notifySelectionChanged(previousItem);
	}
	
	public void selectNext(){
		int previousItem = selectedItem;
		selectedItem++;
		if (selectedItem > items.size() - 1){
			// From -1 this reaches 0; with no items it stays at -1.
			selectedItem = items.isEmpty() ? -1 : 0;
		}
		notifySelectionChanged(previousItem);
	}
	
	public void deselect(){
		int previousItem = selectedItem;
		selectedItem = -1;
		notifySelectionChanged(previousItem);
	}
	
	/**
	 * No bounds check: the index must be -1 or within the list, or notification reads outside it.
	 * Reselecting the current index fires deselect then select for the same item.
	 */
	public void select(int index){
		int previousItem = selectedItem;
		selectedItem = index;
		notifySelectionChanged(previousItem);
	}
	
	/**
	 * Selection listeners do not run for this change.
	 */
	public void selectWithoutNotifying(int index){
		selectedItem = index;
	}
	
	/**
	 * Throws when nothing is selected, because items.get(-1) is out of range.
	 */
	public SelectListItem getSelectedItem() {
		return items.get(selectedItem);
	}
	
	public int getSelectedIndex() {
		return selectedItem;
	}
	
	public SelectListItem get(int index){
		return items.get(index);
	}
}
