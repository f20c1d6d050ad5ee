/*
 * Swing table model over a LobbyData that shows each client as a row with Name, IP and Port
 * columns. Each cell is taken from the client's data array by column index, and an empty list, a
 * row of -1 or an index error gives null instead of an exception. LobbyFrame builds a new model
 * for each lobby update instead of changing this one.
 */
package GUI;

import Data.ClientData;
import Data.LobbyData;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/*
 * TableModel, to store all client available for joining in one table of the Lobby GUI
 */
public class LobbyTableModel extends AbstractTableModel
{
	private LobbyData data;
	private String columnNames[] = {"Name", "IP", "Port"}; 
	/**
	 * Preferred widths, one per column; setColumnWidths applies them to the first three columns of
	 * the given table.
	 */
	private int[] columnPrefWidths = {100, 100, 100};

	public LobbyTableModel(LobbyData dbdata)
	{
		data = dbdata;
	}
	
	public void setColumnWidths(JTable table)
	{
		TableColumn column = null;
		for (int i = 0; i < columnPrefWidths.length; i++) 
		{
		    column = table.getColumnModel().getColumn(i);
		    column.setPreferredWidth(columnPrefWidths[i]);
		}

	}
	
    public int getColumnCount()
    {
    	return columnNames.length ;
    }

    public String getColumnName(int col) 
	{
        return columnNames[col];
    }

    public int getRowCount() 
	{
		return data.data.size();
   	}
    
	public Class getColumnClass(int column) 
	{
		// An empty lobby or a missing field gives no value to take the class from.
		Object value = getValueAt(0, column);
		// Row 0 sets each column's class for every row, so the JTable picks the column's renderer
		// from the first client's value.
		return value == null ? Object.class : value.getClass();
	}

	public Object getValueAt(int row, int col) 
	{
        try 
        {
        	if( data.data.isEmpty() || row == -1 )
        	{
        		return null;
        	}
			// A row past the end or a data array shorter than col throws
			// IndexOutOfBoundsException, which becomes null below.
			return data.data.get(row).data[col];
		} 
        catch (IndexOutOfBoundsException e) 
        {
			return null;
		}
    }
	
	/**
	 * Unlike getValueAt, a row past the end still throws here.
	 */
	ClientData getClientAt(int row) 
	{
		if( data.data.isEmpty() || row == -1 )
   		{
   			return null;
   		}
		return data.data.get(row);
	}

		

}
