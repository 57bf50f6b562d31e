package cool.score.android.event;

/**
 * Groups four small nested classes, each wrapping one public mutable value: a title string, an
 * enabled flag, a visibility flag and a content string. The outer class has no members of its own,
 * so the nested classes are used by their qualified names.
 */
public class EventMessages {

    public static class TitleEvent {
        public String title;

        public TitleEvent(String title) {
            this.title = title;
        }
    }

    public static class FlagEvent {
        public boolean enabled;

        public FlagEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class ToggleEvent {
        public boolean visible;

        public ToggleEvent(boolean visible) {
            this.visible = visible;
        }
    }

    public static class ContentEvent {
        public String content;

        public ContentEvent(String content) {
            this.content = content;
        }
    }

}
