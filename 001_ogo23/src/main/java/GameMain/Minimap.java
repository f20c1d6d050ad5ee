/*
 * Holds a minimap visibility flag, which starts as false.
 */
package GameMain;

public class Minimap {

	public boolean visible;
	
	public Minimap(){
		visible = false;
	}
	
	public void update(Maze m){
	}
}
