package GameMain;

/**
 * Maze with locations of all the walls in the maps where
 *	 0..15 means wall (bitmask of open sides)
 *  -1 means no wall
 *
 */
public class Maze {
	
	/**
	 * Indexed [x][y]. Each cell spans 3 world units.
	 */
	public int walls[][];
	
	public Maze(int[][] walls){
		this.walls = walls;
	}	
	
}
