import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Collections;

/**
 * Build step: rewrites the android.support references of each AAR in args[0] to AndroidX
 * (Google's jetifier), writing the result under the same name into each of the other folders.
 */
public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor4(config, false, false, true, false, false, null,
                TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (File in : new File(args[0]).listFiles()) {
            for (int i = 1; i < args.length; i++) {
                File out = new File(args[i], in.getName());
                processor.transform2(Collections.singleton(new FileMapping(in, out)), true, false);
            }
        }
    }
}
