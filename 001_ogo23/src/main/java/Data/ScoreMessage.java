/*
 * Score report for one named player, sent as a name:score line that Parser.scoreMessage reads.
 */
package Data;

public class ScoreMessage extends Message {
    public String name;
    public int score;
    
    public ScoreMessage(String Name, int Score){
        name = Name;
        score = Score;
    }
    
    @Override
    public String toString(){
        return "Type: SCORE\n"+name+":"+score+"\n|";
    }
}
