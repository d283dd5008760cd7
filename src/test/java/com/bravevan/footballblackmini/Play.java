/*
 * Reads standard input one line at a time and dispatches on the first whitespace-separated word,
 * either to the GameHost or, for peer commands, to the GamesClient's simulated other participant.
 * A failing command is caught and printed, and the loop goes on until input ends or quit.
 */
package com.bravevan.footballblackmini;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: runs the game in its host and reads typed lines from standard input (see README). */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() throws Exception {
        GameHost host = new GameHost().launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready: frames N, tap X Y, swipe X1 Y1 X2 Y2, back, pause, resume, stop, relaunch, "
                + "peer join|send TEXT|leave|lost, dialog BUTTON, show, quit");
        String line;
        while ((line = in.readLine()) != null) {
            // Trimming first keeps a leading space from giving an empty first word. A blank line
            // becomes the single word "" and is ignored. For example, "  tap 10 20 " gives tap,
            // 10, 20.
            String[] word = line.trim().split("\\s+");
            try {
                switch (word[0]) {
                    // A missing argument throws ArrayIndexOutOfBoundsException and a non-number
                    // throws NumberFormatException; the catch below reports both.
                    case "frames": host.frames(Integer.parseInt(word[1])); break;
                    case "tap": host.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                    case "swipe": host.swipe(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
                            Float.parseFloat(word[3]), Float.parseFloat(word[4])); break;
                    case "back": host.back(); break;
                    case "pause": host.controller.pause(); break;
                    case "resume": host.resume(); break;
                    // The activity lifecycle needs pause before stop, so pause is called first and
                    // its returned controller is stopped.
                    case "stop": host.controller.pause().stop(); break;
                    case "relaunch": host.relaunch(); break;
                    // Stripping "peer send" and the spaces after it keeps the message's inner
                    // spacing, so "peer send hi  there" sends "hi  there". For the other peer
                    // words this text is passed but not used.
                    case "peer": peer(word[1], line.trim().replaceFirst("^peer\\s+send\\s*", "")); host.frames(1); break;
                    case "dialog": System.out.println(host.dialogButton(word[1]) ? "pressed " + word[1] : "no such button"); break;
                    case "show":
                        System.out.println("screen: " + host.screen().getClass().getSimpleName());
                        System.out.println("texts: " + String.join(" | ", host.texts));
                        for (String event : host.events()) System.out.println("  " + event);
                        break;
                    case "quit": return;
                    case "": break;
                    default: System.out.println("unknown command: " + word[0]);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    /**
     * A word other than join, send, leave or lost does nothing and prints no message.
     */
    private static void peer(String what, String text) {
        if (what.equals("join")) com.gameservices.GamesClient.peerJoin();
        else if (what.equals("send")) com.gameservices.GamesClient.peerSend(text);
        else if (what.equals("leave")) com.gameservices.GamesClient.peerLeave();
        else if (what.equals("lost")) com.gameservices.GamesClient.linkLost();
    }
}
