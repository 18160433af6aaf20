/*
 * Header cell renderer whose setValue just defers to DefaultTableCellRenderer.
 */
package Classic;

import javax.swing.table.DefaultTableCellRenderer;

class MyHeaderCellRenderer extends DefaultTableCellRenderer {
	
	protected void setValue(Object value) {
		
		super.setValue(value);
	}
}
