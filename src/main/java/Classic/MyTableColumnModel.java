package Classic;

import javax.swing.table.DefaultTableColumnModel;

/**
 * Column model of the model and object tables; JMyTable sets the column widths in its subclasses.
 */
public class MyTableColumnModel extends DefaultTableColumnModel {
}
