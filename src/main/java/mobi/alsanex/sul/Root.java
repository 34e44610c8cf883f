/*
 * Judges whether the device is rooted with three checks in order: build tags containing
 * "test-keys", the presence of /system/app/Superuser.apk, and a which lookup for su through three
 * command paths. isRooted returns true at the first check that hits and false only when all three
 * fail. canExecuteCommand runs each lookup as a separate process.
 */
package mobi.alsanex.sul;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class Root {
    public static boolean isRooted() {
        String tags = android.os.Build.TAGS;
        if (tags != null && tags.contains("test-keys"))
            return true;

        // Any exception while checking the file counts as not found.
        try {
            if (new File("/system/app/Superuser.apk").exists())
                return true;
        }
        catch (Exception e1) {
        }

        if (canExecuteCommand("/system/xbin/which su") ||
                canExecuteCommand("/system/bin/which su") ||
                canExecuteCommand("which su"))
            return true;


        return false;
    }

    private static boolean canExecuteCommand(String command) {
        boolean executedSuccesfully;
        Process process = null;
        // This counts as success only when the command exits with status 0 and prints output.
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();
            executedSuccesfully = process.waitFor() == 0 && line != null;
        }
        catch (Exception e) {
            executedSuccesfully = false;
        }
        finally {
            // The streams are closed and the process destroyed whatever the outcome, so no child
            // process outlives the call. Errors while closing are ignored.
            if (process != null) {
                try {
                    process.getOutputStream().close();
                    process.getInputStream().close();
                    process.getErrorStream().close();
                }
                catch (IOException ignored) {
                }
                process.destroy();
            }
        }

        return executedSuccesfully;
    }
}
