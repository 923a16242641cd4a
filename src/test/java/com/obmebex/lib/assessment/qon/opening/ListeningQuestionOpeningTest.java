/*
 * Builds a ListeningQuestionOpening and checks how voice names become paths. toVoicePaths turns
 * "zhgroup019/listening" into "assessment/voice/zhgroup019/listening.mp3" for the stem. The answer
 * voice, given as a bare name, comes back from getListeningAudio in the same path form.
 */
package com.obmebex.lib.assessment.qon.opening;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obmebex.lib.assessment.qon.QonFactory;

import org.junit.Test;

public class ListeningQuestionOpeningTest {

    @Test
    public void theStemReadsTheQuestionTheAnswerIsHeardAndVoiceNamesBecomeVoicePaths() {
        ListeningQuestionOpening opening = new ListeningQuestionOpening();
        opening.setQuestionVoice(QonFactory.toVoicePaths("zhgroup019/listening"));
        // Passed without toVoicePaths, unlike the question voice, yet the path form is expected
        // back.
        opening.setAnswerVoice(new String[]{"zhgroup019/n2"});

        assertArrayEquals(new String[]{"assessment/voice/zhgroup019/listening.mp3"}, opening.getStemSounds());
        // The recording is played from its path.
        assertEquals("assessment/voice/zhgroup019/n2.mp3", opening.getListeningAudio());
    }
}
