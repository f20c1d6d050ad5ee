package GUI;

import java.awt.Color;

/*
 * @description All colors used in the GUI
 */
public class CSS {
	/**
	 * Shared palette; FIELDS also colours label text on the dark BACKGROUND.
	 */
	final static public Color FIELDS 			 		= new Color(216, 216, 216);
	final static public Color BACKGROUND 				= new Color(96, 0, 0);
	final static public Color LINES						= new Color(150, 0, 0);
}
