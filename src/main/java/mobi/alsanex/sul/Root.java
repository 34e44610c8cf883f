package mobi.alsanex.sul;

import android.os.Build;

import java.io.File;

public class Root {
    /**
     * Returns true as soon as any one check matches.
     */
    public static boolean isRooted() {
        String tags = android.os.Build.TAGS;
        if (tags != null && tags.contains("test-keys"))
            return true;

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
        // This counts as success whenever the process starts. The exit status and output are never
        // read.
        try {
            Runtime.getRuntime().exec(command);
            executedSuccesfully = true;
        }
        catch (Exception e) {
            executedSuccesfully = false;
        }

        return executedSuccesfully;
    }
}
