package se.obdator.skoggylib.gui.logic;

/**
 * One entry of a select list: the shown text, a value and an optional tag object.
 */
public class SelectListItem {
    public String text;
    public String value;
    /**
     * Optional; any object carried with the item, not read by this class.
     */
    public Object tag;

    public SelectListItem(String text, String value, Object tag) {
        this.text = text;
        this.value = value;
        this.tag = tag;
    }
}
