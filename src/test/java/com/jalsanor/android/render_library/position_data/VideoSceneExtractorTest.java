/*
 * Feeds hand-built plist XML to readPlist through Android's pull parser and inspects the RLScene
 * that comes back. Each case builds the XML string, sets it as the parser input, and moves the
 * parser to the root tag before the call. One case checks the result when the version is not 1.
 * The other copies a real video from the test resources into a temp file and checks that a
 * gaussianBlur effect with an integer x and a real y comes out as two floats.
 */
package com.jalsanor.android.render_library.position_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.jalsanor.android.render_library.effects.RLGaussianBlurEffect;
import com.jalsanor.android.render_library.scene.RLScene;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/**
 * A scene archive whose plist is not version 1 yields an empty scene named after the file; a version
 * 1 plist gives its layers the effects it describes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoSceneExtractorTest {

  @Test
  public void unsupportedPlistVersionGivesAnEmptyScene() throws Exception {
    // Version 2 comes with a frame rate and a size. The expected result keeps only the file name
    // and has no resources and no frames.
    String plist = "<plist><dict>"
        + "<key>framerate</key><integer>30</integer>"
        + "<key>version</key><integer>2</integer>"
        + "<key>size</key><string>{640, 480}</string>"
        + "</dict></plist>";
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new ByteArrayInputStream(plist.getBytes(StandardCharsets.UTF_8)), null);
    // nextTag moves the parser past the document start onto the opening plist tag, which is where
    // both cases hand it to readPlist.
    parser.nextTag();

    // The File here is never created on disk; the test expects only its name to carry into the
    // scene.
    RLScene scene = new VideoSceneExtractor().readPlist(new File("birthday_clip.mp4"), parser, plist);

    assertEquals("birthday_clip.mp4", scene.name);
    assertTrue(scene.resources.isEmpty());
    assertTrue(scene.frames.isEmpty());
  }

  @Test
  public void aBlurWrittenAsIntegersIsReadIntoTheScene() throws Exception {
    // This case gives readPlist a real video file, copied byte for byte from the template clip in
    // the test resources into a temp file.
    File video = File.createTempFile("blur_clip", ".mp4");
    try (InputStream in = getClass().getResourceAsStream("/appserver/template.mp4")) {
      Files.write(video.toPath(), in.readAllBytes());
    }
    // The plist has one actor resource and one frame with one layer of that actor. The layer's
    // effect list holds a single blur, with x written as the integer 4 and y as the real 2.5.
    String plist = "<plist><dict>"
        + "<key>version</key><integer>1</integer>"
        + "<key>size</key><string>{64, 64}</string>"
        + "<key>resources</key><array><dict>"
        + "<key>name</key><string>actor</string><key>type</key><string>actor</string>"
        + "<key>size</key><string>{32, 32}</string><key>effects_gutter</key><string>{0, 0}</string>"
        + "<key>anchor_point</key><string>{16, 16}</string>"
        + "</dict></array>"
        + "<key>frames</key><array><dict><key>layers</key><array><dict>"
        + "<key>name</key><string>actor</string><key>position</key><string>{32, 32, 0}</string>"
        + "<key>scale</key><string>{1, 1, 1}</string><key>rotation</key><string>{0, 0, 0}</string>"
        + "<key>effects</key><array><dict>"
        + "<key>type</key><string>gaussianBlur</string><key>x</key><integer>4</integer><key>y</key><real>2.5</real>"
        + "</dict></array>"
        + "</dict></array></dict></array>"
        + "</dict></plist>";
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new ByteArrayInputStream(plist.getBytes(StandardCharsets.UTF_8)), null);
    parser.nextTag();

    RLScene scene = new VideoSceneExtractor().readPlist(video, parser, plist);

    // The path is the first frame, its first render layer, then its first effect. The cast fails
    // if the blur type is read into another effect class.
    RLGaussianBlurEffect blur = (RLGaussianBlurEffect) scene.frames.get(0).mRenderLayersArray.get(0).effects.get(0);
    // The zero delta demands exactly 4, so the integer must be read as a number rather than
    // dropped or defaulted.
    assertEquals(4f, blur.x, 0f);
    assertEquals(2.5f, blur.y, 0f);
  }
}
