// Stand-in for Fabric Loader's FabricLoader: the config folder is config under the folder the
// program runs in, as in the game.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Path.of("config");
    }

    Path getConfigDir();
}
