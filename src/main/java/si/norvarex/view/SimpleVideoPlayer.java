/*
 * Plays a video from a URL inside a Swing panel by embedding a JavaFX scene. showVideo creates the
 * panel, puts it in a dialog sized to the requested width and height, registers a close handler
 * that stops the player, then calls play. play builds a new JFXPanel, Media, MediaPlayer and
 * MediaView, adds them to this panel and starts playback. Each call to play creates a fresh player
 * and adds another JFXPanel.
 */
package si.norvarex.view;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javafx.beans.binding.Bindings;
import javafx.beans.property.DoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class SimpleVideoPlayer extends JPanel {
    private String videoURL;
    /**
     * Latest player created by getMediaPlayer; stays null when the URL could not be parsed, which
     * the close handler in showVideo checks.
     */
    public  MediaPlayer player;
    
    public SimpleVideoPlayer(String videoURL) {
        this.videoURL=videoURL;
        initComponents();
    }

    /**
     * The 400 by 300 gaps only set an initial preferred size; getMediaPlayer replaces this layout
     * with a BorderLayout.
     */
    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }
    
    public void play(){
        MediaPlayer mediaPlayer = getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
    }
    
    /**
     * Creating the JFXPanel first starts the JavaFX runtime, which Media and MediaPlayer need. A
     * malformed URL makes this return null and adds nothing to the panel.
     */
    private MediaPlayer getMediaPlayer(){
        JFXPanel VFXPanel = new JFXPanel();
       URL url=null;
        try {
            url = new URL(videoURL);
        } catch (Exception ex) {
           
        }
        if (url==null) return null;
        Media m = new Media(url.toString());
        player = new MediaPlayer(m);
        MediaView viewer = new MediaView(player);

        Pane root = new Pane();
        Scene scene = new Scene(root);

        DoubleProperty width = viewer.fitWidthProperty();
        DoubleProperty height = viewer.fitHeightProperty();
        // Binds the view's fit size to the scene's width and height, so the video scales with the
        // dialog; with preserveRatio the aspect ratio is kept.
        width.bind((ObservableValue) Bindings.selectDouble((ObservableValue) viewer.sceneProperty(), "width"));
        height.bind((ObservableValue) Bindings.selectDouble((ObservableValue) viewer.sceneProperty(), "height"));

        viewer.setPreserveRatio(true);
        viewer.setX(0);
        viewer.setY(0);

        root.getChildren().add(viewer);

        VFXPanel.setScene(scene);
       
        setLayout(new BorderLayout());
        add(VFXPanel,BorderLayout.CENTER);
        
        return player;
    }
    
    
    
    public static void showVideo(String url, int width, int height){
        final SimpleVideoPlayer videoPanel = new SimpleVideoPlayer(url);
        JDialog okno = new JDialog();
        okno.add(videoPanel);
        okno.pack();
        // Called after pack, so the dialog gets exactly the given size at position 100,100 instead
        // of its packed size.
        okno.setBounds(100, 100, width, height);
        okno.setVisible(true);
        okno.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    if (videoPanel.player != null) {
                        videoPanel.player.stop();
                    }
                }
            });
        // Playback starts only after the dialog is shown and the close handler is in place.
        videoPanel.play();
    }
    
}
