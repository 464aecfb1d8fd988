/*
 * Copies class files and resources out of Android library archives. Each .aar directly inside the
 * folder args[0] is read as a zip. Every entry that is classes.jar or a .jar under libs/ is
 * streamed straight into extract, with no temporary file, and extract writes that inner jar's
 * files under the folder args[1]. A path met twice is overwritten by the later jar, so the order
 * listFiles returns decides which copy stays.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** Build step: extracts classes.jar and libs/*.jar of every AAR in a folder into an output folder. */
public class UnpackAars {

    public static void main(String[] args) throws IOException {
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"));
        Path out = new File(args[1]).toPath();
        // listFiles gives null when args[0] is not a readable folder; the step then ends without
        // writing anything.
        if (aars == null) {
            return;
        }
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        extract(zip.getInputStream(entry), out);
                    }
                }
            }
        }
    }

    private static void extract(InputStream jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                Path target = out.resolve(entry.getName()).normalize();
                // Directory entries, META-INF files and any name whose normalized path would leave
                // out are skipped, so parent folders are created per file below.
                if (entry.isDirectory() || !target.startsWith(out) || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
