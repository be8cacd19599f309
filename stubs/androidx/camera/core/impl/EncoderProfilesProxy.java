// Stand-in for CameraX's encoder profiles, with its video profile and immutable form (outside code, not served here).
package androidx.camera.core.impl;

import java.util.List;

public interface EncoderProfilesProxy {
    int getDefaultDurationSeconds();

    int getRecommendedFileFormat();

    List getAudioProfiles();

    List getVideoProfiles();

    /**
     * Holds only width and height, unlike CameraX's VideoProfileProxy, which also carries codec,
     * bitrate, frame rate and other encoder settings.
     */
    final class VideoProfileProxy {
        private final int width;
        private final int height;

        public VideoProfileProxy(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    final class ImmutableEncoderProfilesProxy implements EncoderProfilesProxy {
        private final int defaultDurationSeconds;
        private final int recommendedFileFormat;
        private final List audioProfiles;
        private final List videoProfiles;

        private ImmutableEncoderProfilesProxy(int duration, int format, List audio, List video) {
            defaultDurationSeconds = duration;
            recommendedFileFormat = format;
            audioProfiles = audio;
            videoProfiles = video;
        }

        public static ImmutableEncoderProfilesProxy create(int duration, int format, List audio, List video) {
            return new ImmutableEncoderProfilesProxy(duration, format, List.copyOf(audio), List.copyOf(video));
        }

        public int getDefaultDurationSeconds() {
            return defaultDurationSeconds;
        }

        public int getRecommendedFileFormat() {
            return recommendedFileFormat;
        }

        public List getAudioProfiles() {
            return audioProfiles;
        }

        public List getVideoProfiles() {
            return videoProfiles;
        }
    }
}
