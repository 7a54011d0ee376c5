package com.downloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import com.facebook.GraphData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test): launches the app as Android would, on the stand-in Facebook data
 * (-Dfacebook.graph.data), prints what its first screen shows and draws it to target/start.png.
 * Run it with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {
    /** The data given on the command line, read before AppTestCase points the stand-in at its own. */
    private static final String DATA = System.getProperty(GraphData.PROPERTY, GraphData.DEFAULT_FILE);

    @Before
    public void useGivenData() {
        System.setProperty(GraphData.PROPERTY, DATA);
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch().get();
        idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("Facebook data: " + DATA);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to " + png.getAbsolutePath());
    }
}
