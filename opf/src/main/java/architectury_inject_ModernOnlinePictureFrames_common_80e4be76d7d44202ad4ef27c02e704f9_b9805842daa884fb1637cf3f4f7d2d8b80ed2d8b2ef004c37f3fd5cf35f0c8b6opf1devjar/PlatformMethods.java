package architectury_inject_ModernOnlinePictureFrames_common_80e4be76d7d44202ad4ef27c02e704f9_b9805842daa884fb1637cf3f4f7d2d8b80ed2d8b2ef004c37f3fd5cf35f0c8b6opf1devjar;

public final class PlatformMethods {
    /**
     * Gets current platform the game is running on.
     *
     * @return Current platform
     */
    public static String getCurrentTarget() {
        // This copy always reports "fabric"; no detection happens at run time.
        return "fabric";
    }
}
