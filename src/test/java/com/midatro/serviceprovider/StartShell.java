package com.midatro.serviceprovider;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command's shell (not a test; surefire does not pick it up): the app at its launcher,
 * then one typed command a line: screen, tap <id or text>, type <id> <text>, item <list id> <n>,
 * pull <list id>, enter <id>, back, wait, open <activity class>, quit. The screen is printed after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StartShell {

    @Test
    public void run() throws Exception {
        Phone phone = Phone.launch();
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // End of input ends the shell the same way quit does.
        while ((line = in.readLine()) != null) {
            // The line is split into at most three words, so the text given to type keeps its
            // spaces. An empty line gives one empty word, which is handled like screen.
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "quit":
                        return;
                    case "tap":
                        // Everything after "tap" is the target, so a text with spaces can be
                        // tapped. A bare "tap" throws here, and the catch below prints the error.
                        phone.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        // The text may be left out, and then an empty string is typed.
                        phone.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "pull":
                        phone.pull(words[1]);
                        break;
                    case "enter":
                        phone.enter(words[1]);
                        break;
                    case "item":
                        phone.item(words[1], Integer.parseInt(words[2]));
                        break;
                    case "open":
                        phone.start(new Intent().setClassName(phone.app, words[1]));
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "wait":
                        phone.pass(3000);
                        break;
                    case "screen":
                    case "":
                        break;
                    default:
                        System.out.println("commands: screen, tap <id or text>, type <id> <text>, item <list id> <n>, pull <list id>, enter <id>, back, wait, open <activity class>, quit");
                }
                // Every command, even an unknown one, lets 500 ms pass before the screen is
                // printed.
                phone.pass(500);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(phone.screen());
        }
    }
}
