package base.framework.app.core.storage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the firmware version number that UpgradeChecker.saveState writes into Upgrade.txt.
 */
public class UpdateTxtReader {

    /**
     * The first line, trimmed; "" for an empty file. A missing file throws.
     */
    public static String readVersion(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        }
    }
}
