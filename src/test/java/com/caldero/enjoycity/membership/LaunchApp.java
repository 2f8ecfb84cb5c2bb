/*
 * Opens the sign-in screen the way the launcher does, prints a text outline of its views, and
 * saves the drawn window as target/sign-in.png. Native graphics and the fixed 360x640dp xhdpi
 * qualifiers give the drawing real pixels at a known size.
 */
package com.caldero.enjoycity.membership;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the launcher starts the app against the web service stand-in, and
 * the sign-in screen that it reaches is printed and saved as target/sign-in.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends AppTest {
    @Test
    public void start() throws IOException {
        a_LoginActivity login = openSignIn();
        System.out.println("Sign-in screen (" + ws + "):");
        print(login.findViewById(android.R.id.content));
        // setup() has already laid out the decor view, so its width and height are non-zero when
        // the Bitmap is sized from them.
        View screen = login.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws FileNotFoundException if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/sign-in.png")) {
            // PNG is lossless, so the quality value has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/sign-in.png");
    }

    /**
     * The order of the checks matters. Spinner is a ViewGroup and Button a TextView, so each is
     * tested before its parent type. A Spinner prints only its selection and a Button prints in
     * brackets.
     */
    static void print(View view) {
        if (view instanceof Spinner) {
            System.out.println("  [" + ((Spinner) view).getSelectedItem() + " v]");
        } else if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + (view.isEnabled() ? "]" : "] (disabled)"));
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty fields print their hint in parentheses, and empty fields with no hint are
            // skipped.
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println("  " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
