package com.jalsanor.android.render_library.position_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.jalsanor.android.render_library.scene.RLScene;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** A scene archive whose plist is not version 1 yields an empty scene named after the file. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoSceneExtractorTest {

  @Test
  public void unsupportedPlistVersionGivesAnEmptyScene() throws Exception {
    String plist = "<plist><dict>"
        + "<key>framerate</key><integer>30</integer>"
        + "<key>version</key><integer>2</integer>"
        + "<key>size</key><string>{640, 480}</string>"
        + "</dict></plist>";
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new ByteArrayInputStream(plist.getBytes(StandardCharsets.UTF_8)), null);
    parser.nextTag();

    RLScene scene = new VideoSceneExtractor().readPlist(new File("birthday_clip.mp4"), parser, plist);

    assertEquals("birthday_clip.mp4", scene.name);
    assertTrue(scene.resources.isEmpty());
    assertTrue(scene.frames.isEmpty());
  }
}
