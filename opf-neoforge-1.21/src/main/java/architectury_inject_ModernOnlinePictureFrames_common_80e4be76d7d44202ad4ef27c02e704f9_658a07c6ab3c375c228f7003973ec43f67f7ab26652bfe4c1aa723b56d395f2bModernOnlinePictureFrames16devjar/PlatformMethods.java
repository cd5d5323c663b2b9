/*
 * Answers every request for the current target with the fixed loader name "neoforge".
 */
package architectury_inject_ModernOnlinePictureFrames_common_80e4be76d7d44202ad4ef27c02e704f9_658a07c6ab3c375c228f7003973ec43f67f7ab26652bfe4c1aa723b56d395f2bModernOnlinePictureFrames16devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
