/*
 * Shared holder for a single integer score; initialize resets it to 0, and Destroy does nothing.
 */
package Engine;

public class ScoreManager {
    int score;
    ScoreManager scoreManager;

    private static ScoreManager ourInstance = new ScoreManager();

    public static ScoreManager getInstance() {
        return ourInstance;
    }
    public void initialize(){
        score=0;
    }
    public void Destroy(){
    }
    private ScoreManager() {
   }
    public void setScore(int s){
        score=s;
    }
    public int getScore(){
        return score;
    }
}
