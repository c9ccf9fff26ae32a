// Stand-in for Forge's ForgeConfigSpec: int values with ranges and comments, grouped in sections,
// and (the host's part) loading them from a TOML file with night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final List<IntValue> values;
    private final Map<String, String> sectionComments;

    private ForgeConfigSpec(List<IntValue> values, Map<String, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Reads the file; a missing or out-of-range value reads as its default. A missing file is written with the defaults and comments. */
    public void load(Path file) throws IOException {
        boolean missing = !Files.exists(file);
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.of(file, TomlFormat.instance())) {
            config.load();
            for (IntValue v : values) {
                Object read = config.get(v.path);
                v.value = read instanceof Number n && n.longValue() >= v.min && n.longValue() <= v.max ? n.intValue() : v.defaultValue;
                // Defaults and comments are written only when the whole file is missing, whereas
                // Forge also corrects an existing file that lacks some keys and saves it.
                if (missing) {
                    config.set(v.path, v.defaultValue);
                    config.setComment(v.path, v.comment);
                }
            }
            if (missing) {
                sectionComments.forEach(config::setComment);
                config.save();
            }
        }
    }

    public static class Builder {
        private final List<IntValue> values = new ArrayList<>();
        private final Map<String, String> sectionComments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        public Builder push(String section) {
            path.add(section);
            sectionComments.put(String.join(".", path), comment);
            comment = "";
            return this;
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            IntValue v = new IntValue(String.join(".", path) + "." + key, comment, defaultValue, min, max);
            values.add(v);
            comment = "";
            return v;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values, sectionComments); }
    }

    public static class IntValue {
        private final String path, comment;
        private final int defaultValue, min, max;
        private int value;

        private IntValue(String path, String comment, int defaultValue, int min, int max) {
            this.path = path; this.comment = comment; this.defaultValue = defaultValue; this.min = min; this.max = max;
            this.value = defaultValue;
        }

        public Integer get() { return value; }
    }
}
