/*
 * Sends progress calls from anywhere in the program to one shared JProgressBar registered through
 * setProgressBar. Until a bar is registered, every other method does nothing.
 */
package si.norvarex.view;

import javax.swing.JProgressBar;

public class NorvarexProgressBar {
    
    private static JProgressBar myProgressBar;
    
    public static void setProgressBar(JProgressBar pb){
        myProgressBar = pb;
    }
    
    public static void hideProgressBar(){
        if(myProgressBar != null){
            myProgressBar.setVisible(false);
            
        }
    }
    public static void showProgressBar(){
        if(myProgressBar != null)
            myProgressBar.setVisible(true);
    }
    /**
     * Resets the value to min, so a bar reused for a new task starts empty.
     */
    public static void initProgressBar(int min, int max){
        if(myProgressBar != null){
            myProgressBar.setMinimum(min);
            myProgressBar.setMaximum(max);
            myProgressBar.setValue(min);
            
        }
    }
    public static void setProgress(int n){
        if(myProgressBar != null){
            myProgressBar.setValue(n);
        }
    }
}
