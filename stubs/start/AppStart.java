package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import mediastore.MediaStoreProvider;

/**
 * The start, with Robolectric as the app's Android host and this class as the device: it fills the
 * media-store stand-in from the folder -Dmusic.dir (WAV, AIFF or AU files; a folder's .png or .jpg is
 * its album art), launches the manifest's launcher activity, prints what its screen shows and writes
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final ArrayList<String> folders = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreProvider.install();
        scan(app, new File(System.getProperty("music.dir")));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + launch.getComponent().getClassName());
        for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            System.out.println(page.getClass().getSimpleName() + ":");
            ListView list = page.getView().findViewById(com.music.go.music.R.id.list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println("  " + texts(list.getAdapter().getView(i, null, list)));
            }
        }
        View bar = activity.findViewById(com.music.go.music.R.id.linearLayoutPlay);
        System.out.println("Now-playing bar: " + (bar.isShown() ? texts(bar) : "hidden"));

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/main-screen.png");
    }

    /** Adds the folder's files as the media scanner would: title from the name, album per folder. */
    private void scan(Application app, File dir) throws Exception {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                scan(app, file);
            } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
                MediaStoreProvider.addAlbumArt(app, albumId(dir), file);
            } else {
                try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
                    int ms = (int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
                    MediaStoreProvider.addSong(app, file, file.getName().replaceFirst("\\.[^.]*$", ""),
                            MediaStore.UNKNOWN_STRING, albumId(dir), ms);
                } catch (javax.sound.sampled.UnsupportedAudioFileException e) {
                    System.out.println("Skipped " + file + ": not a WAV, AIFF or AU file");
                }
            }
        }
    }

    private long albumId(File dir) {
        if (!folders.contains(dir.getPath())) {
            folders.add(dir.getPath());
        }
        return folders.indexOf(dir.getPath()) + 1;
    }

    /** The texts of a view and its children, " | " between them. */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    all.append(all.length() == 0 ? "" : " | ").append(text);
                }
            }
        }
        return all.toString();
    }
}
