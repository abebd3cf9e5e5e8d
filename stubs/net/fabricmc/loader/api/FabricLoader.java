// Stand-in: Fabric Loader; its config directory is run/config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() { return () -> Path.of("run", "config"); }

    Path getConfigDir();
}
