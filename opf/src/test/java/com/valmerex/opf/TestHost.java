/*
 * Starts a mod in the console host for tests and drives it. The constructor keeps everything
 * printed during startup in started. run feeds lines to the host and returns what they print.
 * server, client and frame reach the two levels and a block entity by position. The constructor
 * and run both point System.out at a buffer and restore it in finally, so the console comes back
 * even when a call throws.
 */
package com.valmerex.opf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** The mod started in the stand-in host; run() types console lines and returns what they print. */
class TestHost {
    final Main host;
    final String started;

    TestHost(String startClass, Path gameDirectory) throws ReflectiveOperationException {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            host = new Main(startClass, gameDirectory.toFile());
        } finally {
            System.setOut(console);
        }
        started = out.toString();
    }

    static TestHost forge(Path gameDirectory) throws ReflectiveOperationException {
        return new TestHost("com.valmerex.opf.OPFMod", gameDirectory);
    }

    String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            for (String line : lines) {
                host.run(line);
            }
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    Level server() {
        return host.minecraft.serverLevel;
    }

    Level client() {
        return host.minecraft.level;
    }

    static OPFEntity frame(Level level, int x, int y, int z) {
        // A block entity of another class at that position makes the cast throw
        // ClassCastException.
        return (OPFEntity) level.m_7702_(new BlockPos(x, y, z));
    }
}
