// Stand-in for ML Kit's Face (not served here): one face found by the stand-in FaceDetector.
package com.google.mlkit.vision.face;

public class Face {

    Face() {
    }
}
