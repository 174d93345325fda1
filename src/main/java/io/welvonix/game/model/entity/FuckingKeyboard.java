/*
 * The keyboard data types, all kept as static nested classes in one outer shell that has no
 * members of its own. LuckyKeyboardInfo, KeyboardInfo and FKeyboardInfo serve lists and pages, and
 * FKeyboardDetail is the full tree down to statements. Alongside these sit the proposal, search,
 * clipboard, title and emoticon types, and the skin map and skin beans. Every skin colour ends in
 * HexColorBean and every skin key image in ImagePathBean, each wrapped in a type of its own that
 * adds no members. Getters return the stored objects and lists themselves, so changes made through
 * them reach the holder.
 */
package io.welvonix.game.model.entity;

import java.util.List;

import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * The keyboard ("phrase board") data of the server and of the local caches: a keyboard's detail
 * holds categories, a category sessions, a session contents, a content statements. Fields with a
 * leading underscore are kept on the device only.
 */
public class FuckingKeyboard {

    /** A keyboard as the list and switch screens show it. */
    public static class LuckyKeyboardInfo extends BaseModel {
        /**
         * All fields are public and mutable, so any holder can rewrite them in place. Until set,
         * numbers are 0, booleans false and references null, which is exactly what the two shorter
         * constructors leave in every field they do not name.
         */
        public String id;
        public String name;
        public String description;
        public String icon;
        public int keyboard_type;
        public int status;
        /**
         * grade and combo are plain ints with no range check. Of the three constructors, only the
         * four-argument one sets combo.
         */
        public int grade;
        public int combo;
        public int used_count;
        public int updated_at;
        public int commit_unread_count;
        public boolean owned;
        /**
         * user and topic hold references, not copies. A PostUser or FKeyboardTag passed to several
         * entries is the same object in each of them, so a change to it shows in all.
         */
        public PostUser user;
        public FKeyboardTag topic;
        /** 0 a keyboard row, 1 the action footer of the switch list. */
        public int itemType;
        /**
         * The three local flags start false. No constructor sets them, so a holder has to assign
         * them after building the entry.
         */
        public boolean _isMine;
        public boolean _isNew;
        public boolean _isRecomendKB;
        /** Where a downloaded keyboard came from. */
        public String download_url;

        /**
         * This explicit empty constructor is needed because declaring the other two removes Java's
         * implicit one. Without it, new LuckyKeyboardInfo() would no longer compile.
         */
        public LuckyKeyboardInfo() {
        }

        /**
         * Builds an entry from id, icon and download_url only. Name and description stay null and
         * every number stays 0, including itemType, which the field's own comment reads as a
         * keyboard row.
         */
        public LuckyKeyboardInfo(String id, String icon, String download_url) {
            this.id = id;
            this.icon = icon;
            this.download_url = download_url;
        }

        /**
         * Builds an entry from id, name, description and combo. icon and download_url stay null,
         * and itemType again defaults to 0, a keyboard row.
         */
        public LuckyKeyboardInfo(String id, String name, String description, int combo) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.combo = combo;
        }
    }

    /** A keyboard as its description page shows it. */
    public static class KeyboardInfo extends BaseModel {
        /**
         * Repeats most LuckyKeyboardInfo fields, but it is a separate type sharing only BaseModel
         * with it, so moving data between the two means copying field by field. It adds share_url
         * and common_content, and lacks owned, itemType, download_url and the underscore flags.
         */
        public String id;
        public String name;
        public String description;
        public String icon;
        public String share_url;
        public int keyboard_type;
        public int status;
        public int grade;
        public int combo;
        public int used_count;
        public int updated_at;
        public PostUser user;
        public FKeyboardTag topic;
        /**
         * common_content stays null rather than empty when never set, so code that iterates it
         * needs a null check first.
         */
        public List<String> common_content;
    }

    /** A keyboard with everything in it, as the input method uses it. */
    public static class FKeyboardDetail extends BaseModel {
        /**
         * The fields are private. There are no setters for id, keyboard_type, status, combo,
         * priority, badge, created_at, updated_at, owned, user, suffix or categories, so outside
         * this class those can only be read through their getters.
         */
        private String id;
        private String name;
        private String description;
        private String icon;
        private int keyboard_type;
        private int status;
        private int grade;
        private int combo;
        private int priority;
        private int badge;
        private int created_at;
        private int updated_at;
        private boolean owned;
        private PostUser user;
        private FKeyboardTag topic;
        /**
         * suffix is null when the keyboard has none. getSuffix then returns null, so its text and
         * count have to be read behind a null check.
         */
        private FKeyboardSuffix suffix;
        /**
         * getCategories returns this stored list itself, not a copy. Adding, removing or
         * reordering through it changes this detail in place, and the list is null when never
         * filled.
         */
        private List<FKeyboardCategory> categories;
        /** When the suffix quota was last refilled, ms. */
        public long suffixTime;
        /** Suffixes left in the current hour. */
        public int suffixCount;

        public String getId() { return id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public int getKeyboard_type() { return keyboard_type; }
        public int getStatus() { return status; }
        public int getGrade() { return grade; }
        public void setGrade(int grade) { this.grade = grade; }
        public int getCombo() { return combo; }
        public int getPriority() { return priority; }
        public int getBadge() { return badge; }
        public int getCreated_at() { return created_at; }
        public int getUpdated_at() { return updated_at; }
        /**
         * isOwned returns false both for a keyboard that is not owned and for one whose owned
         * value was never given. The two cases cannot be told apart here.
         */
        public boolean isOwned() { return owned; }
        public PostUser getUser() { return user; }
        public FKeyboardTag getTopic() { return topic; }
        public void setTopic(FKeyboardTag topic) { this.topic = topic; }
        public FKeyboardSuffix getSuffix() { return suffix; }
        public List<FKeyboardCategory> getCategories() { return categories; }
    }

    /** A text added after sent phrases, at most count times an hour. */
    public static class FKeyboardSuffix extends BaseModel {
        /**
         * count and text are read-only from outside. When missing, count is 0 and text is null, so
         * under the hourly rule in the class comment a suffix with count 0 allows no uses at all.
         */
        private int count;
        private String text;

        public int getCount() { return count; }
        public String getText() { return text; }
    }

    /** A keyboard in the keyboard lists of the app. */
    public static class FKeyboardInfo extends BaseModel {
        /**
         * A lighter record than FKeyboardDetail, with no icon, user, topic, suffix or categories.
         * Unlike in the detail, its id and keyboard_type have setters, so a holder can build one
         * from scratch.
         */
        private String id;
        private String name;
        private String description;
        private int keyboard_type;
        private int priority;
        private int badge;
        private int created_at;
        private int updated_at;
        private boolean owned;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDescription() { return description; }
        public int getKeyboard_type() { return keyboard_type; }
        public void setKeyboard_type(int keyboard_type) { this.keyboard_type = keyboard_type; }
        public void setPriority(int priority) { this.priority = priority; }
        public void setBadge(int badge) { this.badge = badge; }
        public void setCreated_at(int created_at) { this.created_at = created_at; }
        public void setUpdated_at(int updated_at) { this.updated_at = updated_at; }
        public void setOwned(boolean owned) { this.owned = owned; }
    }

    public static class FKeyboardCategory extends BaseModel {
        /**
         * id and sessions have no setter. getSessions returns the stored list itself, null when
         * the category was filled without sessions.
         */
        private String id;
        private String name;
        private List<FKeyboardSession> sessions;
        /**
         * choose starts false, so a category is unselected until setChoose(true). Nothing here
         * clears the flag on the other categories, so keeping only one chosen is left to the
         * caller.
         */
        private boolean choose;
        /**
         * lastPosition and lastOffset start at 0 and are stored and returned unchanged, with no
         * range check. Each has its own setter, so the two are updated by separate calls.
         */
        private int lastPosition;
        private int lastOffset;

        public String getId() { return id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<FKeyboardSession> getSessions() { return sessions; }
        public boolean isChoose() { return choose; }
        public void setChoose(boolean choose) { this.choose = choose; }
        public int getLastPosition() { return lastPosition; }
        public void setLastPosition(int lastPosition) { this.lastPosition = lastPosition; }
        public int getLastOffset() { return lastOffset; }
        public void setLastOffset(int lastOffset) { this.lastOffset = lastOffset; }
    }

    public static class FKeyboardSession extends BaseModel {
        /**
         * The same choose, lastPosition and lastOffset fields as in FKeyboardCategory appear again
         * here, so each session keeps its own values apart from those of its category.
         */
        private String id;
        private String name;
        /**
         * path is read-only from outside. FKeyboardContent has a path of its own, and nothing here
         * links the two strings.
         */
        private String path;
        private List<FKeyboardContent> contents;
        private boolean choose;
        /**
         * preContent with preContentPos, and sessionPreContent with sessionPreContentPos, are two
         * separate string-and-int pairs. The strings start null and the positions 0, and each of
         * the four has its own setter, so updating one pair takes two calls.
         */
        private String preContent;
        private int preContentPos;
        private String sessionPreContent;
        private int sessionPreContentPos;
        private int lastPosition;
        private int lastOffset;
        /** Row state in the input type list. */
        public int itemState;

        public String getId() { return id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPath() { return path; }
        /**
         * getContents returns the stored list, null when the session came without contents, so
         * iteration needs a null check.
         */
        public List<FKeyboardContent> getContents() { return contents; }
        public boolean isChoose() { return choose; }
        public void setChoose(boolean choose) { this.choose = choose; }
        public String getPreContent() { return preContent; }
        public void setPreContent(String preContent) { this.preContent = preContent; }
        public int getPreContentPos() { return preContentPos; }
        public void setPreContentPos(int preContentPos) { this.preContentPos = preContentPos; }
        public String getSessionPreContent() { return sessionPreContent; }
        public void setSessionPreContent(String sessionPreContent) { this.sessionPreContent = sessionPreContent; }
        public int getSessionPreContentPos() { return sessionPreContentPos; }
        public void setSessionPreContentPos(int sessionPreContentPos) { this.sessionPreContentPos = sessionPreContentPos; }
        public int getLastPosition() { return lastPosition; }
        public void setLastPosition(int lastPosition) { this.lastPosition = lastPosition; }
        public int getLastOffset() { return lastOffset; }
        public void setLastOffset(int lastOffset) { this.lastOffset = lastOffset; }
    }

    public static class FKeyboardContent extends BaseModel {
        /**
         * A content has a text of its own as well as a list of statements. text has a setter but
         * statements does not, so the statements can only be changed through the list that
         * getStatements returns.
         */
        private String id;
        private String name;
        private String text;
        private String path;
        private List<FKeyboardStatement> statements;
        /** Index of the statement sent last. */
        public int currentchild;

        public String getId() { return id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getPath() { return path; }
        public List<FKeyboardStatement> getStatements() { return statements; }
    }

    public static class FKeyboardStatement extends BaseModel {
        /**
         * FKeyboardStatement is the leaf of the detail tree: only an id and the text, both
         * read-only from outside.
         */
        private String id;
        private String text;

        public String getId() { return id; }
        public String getText() { return text; }
    }

    public static class FKeyboardTag extends BaseModel {
        /**
         * FKeyboardTag is the topic type shared by LuckyKeyboardInfo, KeyboardInfo and
         * FKeyboardDetail. Only the detail swaps its topic through setTopic; the two public-field
         * types assign topic directly.
         */
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }

    /** A statement proposed for a keyboard, with its review status. */
    public static class KeyboardNewStatement extends BaseModel {
        /**
         * status and _batchOperation are bare ints that start at 0. user is a full PostUser, so
         * the author travels with each proposed statement instead of as an id.
         */
        public String id;
        public String content;
        public int status;
        public int created_at;
        public PostUser user;
        public int _batchOperation;
    }

    public static class KeyboardSearchData {
        /**
         * KeyboardSearchData wraps a single string and, unlike most types here, does not extend
         * BaseModel.
         */
        public String keyboard_search_data;
    }

    /** A keyboard offered in the clipboard dialog. */
    public static class ClipKeyboardData {
        /**
         * Keeps only id, icon, name and description, a subset of LuckyKeyboardInfo's fields, and
         * does not extend BaseModel either.
         */
        public String id;
        public String icon;
        public String name;
        public String description;
    }

    /** A title row of the keyboard list. */
    public static class MyKeyboardTitle extends BaseModel {
        /**
         * The only constructor takes the title, so Java supplies no no-argument constructor. Every
         * MyKeyboardTitle is therefore built with a title argument, though that argument may still
         * be null.
         */
        public String title;

        public MyKeyboardTitle(String title) {
            this.title = title;
        }
    }

    /** An emoticon group of a keyboard. */
    public static class KeyboardEmoticon extends BaseModel {
        /**
         * data holds the group's EmoticonData items and is null when never filled. _isChoose is an
         * int, not a boolean, and starts at 0.
         */
        public String id;
        public String name;
        public List<EmoticonData> data;
        public int _isChoose;
    }

    public static class EmoticonData extends BaseModel {
        /**
         * _chosenStatus and _type are ints starting at 0. url and thumbnail are separate strings,
         * and nothing here fills one from the other when it is null.
         */
        public String id;
        public String url;
        public String thumbnail;
        public int _chosenStatus;
        public int _type;
    }


    /** The map file of a skin: what the skin lists show and where its resources come from. */
    public static class KeyboardSkinMapBean {
        /**
         * id, name, skin_type, create_at and is_integrated_resources have setters, while version,
         * resources and thumbnails do not. getThumbnails returns the stored list itself.
         */
        private String id;
        private String name;
        private int skin_type;
        /**
         * version is read-only from outside and 0 when missing. KeyboardSkinBean has a version of
         * its own, and nothing here checks that the two agree.
         */
        private int version;
        private int create_at;
        /**
         * The getter isIs_integrated_resources repeats "is" because it adds a prefix to a field
         * name that already starts with one. The value starts false.
         */
        private boolean is_integrated_resources;
        /**
         * resources is null when absent, so getResources() has to be checked before getUrl() is
         * called on it.
         */
        private ResourcesBean resources;
        private List<ThumbnailsBean> thumbnails;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getSkin_type() { return skin_type; }
        public void setSkin_type(int skin_type) { this.skin_type = skin_type; }
        public int getVersion() { return version; }
        public int getCreate_at() { return create_at; }
        public void setCreate_at(int create_at) { this.create_at = create_at; }
        public boolean isIs_integrated_resources() { return is_integrated_resources; }
        public void setIs_integrated_resources(boolean is_integrated_resources) { this.is_integrated_resources = is_integrated_resources; }
        public ResourcesBean getResources() { return resources; }
        public List<ThumbnailsBean> getThumbnails() { return thumbnails; }

        /**
         * ResourcesBean holds only a url, read-only from outside and null when missing.
         */
        public static class ResourcesBean {
            private String url;

            public String getUrl() { return url; }
        }

        /**
         * ThumbnailsBean pairs a name with a thumbnail string; both can be set, and the thumbnail
         * can also be read.
         */
        public static class ThumbnailsBean {
            private String name;
            private String thumbnail;

            public void setName(String name) { this.name = name; }
            public String getThumbnail() { return thumbnail; }
            public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
        }
    }

    /** A keyboard skin: colours and images of every panel of the input method. */
    public static class KeyboardSkinBean {
        /**
         * The top level holds eight strings (identity, five image paths and the key alpha), two
         * ints and thirteen nested beans. Only id, name, skin_type, background_image_path and
         * key_background_alpha have setters.
         */
        private String id;
        private String name;
        private int version;
        private int skin_type;
        private String background_image_path;
        private String candidate_view_content_image_path;
        private String candidate_view_delete_image_path;
        private String emoji_icon_path;
        private String kingboard_icon_path;
        /**
         * key_background_alpha is a string, like HexColorBean's alpha. A caller that needs a
         * number must parse it and handle a null or non-numeric value itself.
         */
        private String key_background_alpha;
        /**
         * Each colour field has a type of its own, yet each of those types extends HexColorBean
         * without adding members. Code can therefore treat any of them as a HexColorBean, and the
         * distinct types only keep the fields apart.
         */
        private CandidateBottomViewBackgroundColorBean candidate_bottom_view_background_color;
        private CandidateViewBackColorBean candidate_view_back_color;
        private CandidateViewContentColorBean candidate_view_content_color;
        private EmojiSkinBean emoji_skin;
        private InputLetterColorBean input_letter_color;
        private InputTextNormalColorBean input_text_normal_color;
        /**
         * The five panel beans (kingboard, numeric, qwerty, symbols and T9) each split into
         * colours and images. Any of them can be null on its own.
         */
        private KingboardSkinBean kingboard_skin;
        private NumerickeyboardSkinBean numerickeyboard_skin;
        private QwertykeyboardSkinBean qwertykeyboard_skin;
        private SymbolsViewSkinBean symbols_view_skin;
        private T9keyboardSkinBean t9keyboard_skin;
        private TopViewColorBean top_view_color;
        private BackgroundColorBean background_color;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getVersion() { return version; }
        public int getSkin_type() { return skin_type; }
        public void setSkin_type(int skin_type) { this.skin_type = skin_type; }
        public String getBackground_image_path() { return background_image_path; }
        public void setBackground_image_path(String background_image_path) { this.background_image_path = background_image_path; }
        public String getCandidate_view_content_image_path() { return candidate_view_content_image_path; }
        public String getCandidate_view_delete_image_path() { return candidate_view_delete_image_path; }
        public String getEmoji_icon_path() { return emoji_icon_path; }
        public String getKingboard_icon_path() { return kingboard_icon_path; }
        public String getKey_background_alpha() { return key_background_alpha; }
        public void setKey_background_alpha(String key_background_alpha) { this.key_background_alpha = key_background_alpha; }
        public CandidateBottomViewBackgroundColorBean getCandidate_bottom_view_background_color() { return candidate_bottom_view_background_color; }
        public CandidateViewBackColorBean getCandidate_view_back_color() { return candidate_view_back_color; }
        public CandidateViewContentColorBean getCandidate_view_content_color() { return candidate_view_content_color; }
        public EmojiSkinBean getEmoji_skin() { return emoji_skin; }
        public InputLetterColorBean getInput_letter_color() { return input_letter_color; }
        public InputTextNormalColorBean getInput_text_normal_color() { return input_text_normal_color; }
        public KingboardSkinBean getKingboard_skin() { return kingboard_skin; }
        public NumerickeyboardSkinBean getNumerickeyboard_skin() { return numerickeyboard_skin; }
        public QwertykeyboardSkinBean getQwertykeyboard_skin() { return qwertykeyboard_skin; }
        public SymbolsViewSkinBean getSymbols_view_skin() { return symbols_view_skin; }
        public T9keyboardSkinBean getT9keyboard_skin() { return t9keyboard_skin; }
        public TopViewColorBean getTop_view_color() { return top_view_color; }
        public BackgroundColorBean getBackground_color() { return background_color; }
        /**
         * An empty subclass: every member comes from HexColorBean, and the same holds for each
         * colour type below.
         */
        public static class CandidateBottomViewBackgroundColorBean extends HexColorBean {
        }
        public static class CandidateViewBackColorBean extends HexColorBean {
        }
        public static class CandidateViewContentColorBean extends HexColorBean {
        }
        /**
         * EmojiSkinBean has colours only, no images. Its nine colours are reached through
         * getColors, which returns null when no colour group was given.
         */
        public static class EmojiSkinBean {
            private ColorsBeanXXXX colors;
            public ColorsBeanXXXX getColors() { return colors; }
            /**
             * Each field in this emoji colour group is a HexColorBean subtype. Reading one colour
             * takes getColors(), then the field getter, then getHex() and getAlpha(), and any step
             * can return null.
             */
            public static class ColorsBeanXXXX {
                private BackButtonBackgroundColorBean back_button_background_color;
                private BackButtonColorBean back_button_color;
                private EmojiBottomViewColorBean emoji_bottom_view_color;
                private EmojiTopViewColorBean emoji_top_view_color;
                private PageControlNormalColorBean page_control_normal_color;
                private PageControlSelectedColorBean page_control_selected_color;
                private SliderColorBean slider_color;
                private TagBackgroundColorBean tag_background_color;
                private TagColorBean tag_color;
                public BackButtonBackgroundColorBean getBack_button_background_color() { return back_button_background_color; }
                public BackButtonColorBean getBack_button_color() { return back_button_color; }
                public EmojiBottomViewColorBean getEmoji_bottom_view_color() { return emoji_bottom_view_color; }
                public EmojiTopViewColorBean getEmoji_top_view_color() { return emoji_top_view_color; }
                public PageControlNormalColorBean getPage_control_normal_color() { return page_control_normal_color; }
                public PageControlSelectedColorBean getPage_control_selected_color() { return page_control_selected_color; }
                public SliderColorBean getSlider_color() { return slider_color; }
                public TagBackgroundColorBean getTag_background_color() { return tag_background_color; }
                public TagColorBean getTag_color() { return tag_color; }
                public static class BackButtonBackgroundColorBean extends HexColorBean {
                }
                public static class BackButtonColorBean extends HexColorBean {
                }
                public static class EmojiBottomViewColorBean extends HexColorBean {
                }
                public static class EmojiTopViewColorBean extends HexColorBean {
                }
                public static class PageControlNormalColorBean extends HexColorBean {
                }
                public static class PageControlSelectedColorBean extends HexColorBean {
                }
                public static class SliderColorBean extends HexColorBean {
                }
                public static class TagBackgroundColorBean extends HexColorBean {
                }
                public static class TagColorBean extends HexColorBean {
                }
            }
        }
        /**
         * Two more top-level colours, kept apart from the per-panel colour groups.
         */
        public static class InputLetterColorBean extends HexColorBean {
        }
        public static class InputTextNormalColorBean extends HexColorBean {
        }
        /**
         * Carries both colours and images. Unlike the key panels, its images are plain strings in
         * ImagesBean, not ImagePathBean objects.
         */
        public static class KingboardSkinBean {
            private ColorsBean colors;
            private ImagesBean images;
            public ColorsBean getColors() { return colors; }
            public ImagesBean getImages() { return images; }
            /**
             * Fourteen colours for this panel. Each getter returns null when its colour is absent,
             * so every colour has to be checked on its own.
             */
            public static class ColorsBean {
                private ContentColorBean content_color;
                private ContentDescriptionColorBean content_description_color;
                private ContentTitleColorBean content_title_color;
                private LeftCategoryNormalColorBean left_category_normal_color;
                private LeftCategorySelectedColorBean left_category_selected_color;
                private ChosenVersionContentDescriptionColorBean chosen_version_content_description_color;
                private ChosenVersionContentTitleColorBean chosen_version_content_title_color;
                /**
                 * Field and type names do not always line up: top_view_background_color has type
                 * KingBoardTopViewBackgroundBean, and top_ssession_sselected_color keeps its
                 * doubled letters in both field and getter.
                 */
                private KingBoardTopViewBackgroundBean top_view_background_color;
                private ChosenVersionBackgroundColorBean chosen_version_background_color;
                private SessionSelectedLineColorBean session_selected_line_color;
                private TopLineColorBean top_line_color;
                private TopSessionNormalColorBean top_session_normal_color;
                private TopSsessionSselectedColorBean top_ssession_sselected_color;
                private UnfoldColorBean unfold_color;
                public ContentColorBean getContent_color() { return content_color; }
                public ContentDescriptionColorBean getContent_description_color() { return content_description_color; }
                public ContentTitleColorBean getContent_title_color() { return content_title_color; }
                public LeftCategoryNormalColorBean getLeft_category_normal_color() { return left_category_normal_color; }
                public LeftCategorySelectedColorBean getLeft_category_selected_color() { return left_category_selected_color; }
                public ChosenVersionContentDescriptionColorBean getChosen_version_content_description_color() { return chosen_version_content_description_color; }
                public ChosenVersionContentTitleColorBean getChosen_version_content_title_color() { return chosen_version_content_title_color; }
                public KingBoardTopViewBackgroundBean getTop_view_background_color() { return top_view_background_color; }
                public ChosenVersionBackgroundColorBean getChosen_version_background_color() { return chosen_version_background_color; }
                public SessionSelectedLineColorBean getSession_selected_line_color() { return session_selected_line_color; }
                public TopLineColorBean getTop_line_color() { return top_line_color; }
                public TopSessionNormalColorBean getTop_session_normal_color() { return top_session_normal_color; }
                public TopSsessionSselectedColorBean getTop_ssession_sselected_color() { return top_ssession_sselected_color; }
                public UnfoldColorBean getUnfold_color() { return unfold_color; }
                public static class ContentColorBean extends HexColorBean {
                }
                public static class ContentDescriptionColorBean extends HexColorBean {
                }
                public static class ContentTitleColorBean extends HexColorBean {
                }
                public static class LeftCategoryNormalColorBean extends HexColorBean {
                }
                public static class LeftCategorySelectedColorBean extends HexColorBean {
                }
                public static class ChosenVersionContentDescriptionColorBean extends HexColorBean {
                }
                public static class ChosenVersionContentTitleColorBean extends HexColorBean {
                }
                public static class KingBoardTopViewBackgroundBean extends HexColorBean {
                }
                public static class ChosenVersionBackgroundColorBean extends HexColorBean {
                }
                public static class SessionSelectedLineColorBean extends HexColorBean {
                }
                public static class TopLineColorBean extends HexColorBean {
                }
                public static class TopSessionNormalColorBean extends HexColorBean {
                }
                public static class TopSsessionSselectedColorBean extends HexColorBean {
                }
                public static class UnfoldColorBean extends HexColorBean {
                }
            }
            /**
             * Ten image paths as plain strings, one per element. There are no pressed variants
             * here, whereas ImagePathBean gives four paths per key.
             */
            public static class ImagesBean {
                private String content_image;
                private String fold_image;
                private String unfold_image;
                private String shadow_image;
                private String earth_background_image;
                private String earth_image;
                private String chosen_version_arrow_down_image;
                private String tips_image;
                private String left_category_normal_image;
                private String left_category_selected_image;
                public String getContent_image() { return content_image; }
                public String getFold_image() { return fold_image; }
                public String getUnfold_image() { return unfold_image; }
                public String getShadow_image() { return shadow_image; }
                public String getEarth_background_image() { return earth_background_image; }
                public String getEarth_image() { return earth_image; }
                public String getChosen_version_arrow_down_image() { return chosen_version_arrow_down_image; }
                public String getTips_image() { return tips_image; }
                public String getLeft_category_normal_image() { return left_category_normal_image; }
                public String getLeft_category_selected_image() { return left_category_selected_image; }
            }
        }
        /**
         * Three colours and eighteen key images. The digit keys come as zero_collection_path to
         * nine_collection_path, with zero_path as a separate image beside them.
         */
        public static class NumerickeyboardSkinBean {
            private ColorsBeanXXX colors;
            private ImagesBeanXXX images;
            public ColorsBeanXXX getColors() { return colors; }
            public ImagesBeanXXX getImages() { return images; }
            public static class ColorsBeanXXX {
                private BackNameColorBean back_name_color;
                private KeyColorBeanXX key_color;
                private SymbolLineColorBeanX symbol_line_color;
                public BackNameColorBean getBack_name_color() { return back_name_color; }
                public KeyColorBeanXX getKey_color() { return key_color; }
                public SymbolLineColorBeanX getSymbol_line_color() { return symbol_line_color; }
                public static class BackNameColorBean extends HexColorBean {
                }
                public static class KeyColorBeanXX extends HexColorBean {
                }
                public static class SymbolLineColorBeanX extends HexColorBean {
                }
            }
            /**
             * Every image field is an ImagePathBean subtype with no members of its own, so each
             * key gives up to four paths. A key left out keeps its field null, and a key given
             * without one of the four keeps that path null.
             */
            public static class ImagesBeanXXX {
                private BackNamePathBean back_name_path;
                private DeletePathBeanXX delete_path;
                private EightCollectionPathBean eight_collection_path;
                private EnterPathBeanX enter_path;
                private FiveCollectionPathBean five_collection_path;
                private FourCollectionPathBean four_collection_path;
                private NineCollectionPathBean nine_collection_path;
                private OneCollectionPathBean one_collection_path;
                private SendPathBeanXX send_path;
                private SevenCollectionPathBean seven_collection_path;
                private SixCollectionPathBean six_collection_path;
                private SpacePathBeanXX space_path;
                private SymbolListPathBeanX symbol_list_path;
                private SymbolNamePathBeanX symbol_name_path;
                private ThreeCollectionPathBean three_collection_path;
                private TwoCollectionPathBean two_collection_path;
                private ZeroCollectionPathBean zero_collection_path;
                private ZeroPathBeanX zero_path;
                public BackNamePathBean getBack_name_path() { return back_name_path; }
                public DeletePathBeanXX getDelete_path() { return delete_path; }
                public EightCollectionPathBean getEight_collection_path() { return eight_collection_path; }
                public EnterPathBeanX getEnter_path() { return enter_path; }
                public FiveCollectionPathBean getFive_collection_path() { return five_collection_path; }
                public FourCollectionPathBean getFour_collection_path() { return four_collection_path; }
                public NineCollectionPathBean getNine_collection_path() { return nine_collection_path; }
                public OneCollectionPathBean getOne_collection_path() { return one_collection_path; }
                public SendPathBeanXX getSend_path() { return send_path; }
                public SevenCollectionPathBean getSeven_collection_path() { return seven_collection_path; }
                public SixCollectionPathBean getSix_collection_path() { return six_collection_path; }
                public SpacePathBeanXX getSpace_path() { return space_path; }
                public SymbolListPathBeanX getSymbol_list_path() { return symbol_list_path; }
                public SymbolNamePathBeanX getSymbol_name_path() { return symbol_name_path; }
                public ThreeCollectionPathBean getThree_collection_path() { return three_collection_path; }
                public TwoCollectionPathBean getTwo_collection_path() { return two_collection_path; }
                public ZeroCollectionPathBean getZero_collection_path() { return zero_collection_path; }
                public ZeroPathBeanX getZero_path() { return zero_path; }
                public static class BackNamePathBean extends ImagePathBean {
                }
                /**
                 * DeletePathBeanXX here, DeletePathBeanX in T9 and DeletePathBean in QWERTY are
                 * three separate types of the same shape. A value of one cannot be assigned to a
                 * field typed as another.
                 */
                public static class DeletePathBeanXX extends ImagePathBean {
                }
                public static class EightCollectionPathBean extends ImagePathBean {
                }
                public static class EnterPathBeanX extends ImagePathBean {
                }
                public static class FiveCollectionPathBean extends ImagePathBean {
                }
                public static class FourCollectionPathBean extends ImagePathBean {
                }
                public static class NineCollectionPathBean extends ImagePathBean {
                }
                public static class OneCollectionPathBean extends ImagePathBean {
                }
                public static class SendPathBeanXX extends ImagePathBean {
                }
                public static class SevenCollectionPathBean extends ImagePathBean {
                }
                public static class SixCollectionPathBean extends ImagePathBean {
                }
                public static class SpacePathBeanXX extends ImagePathBean {
                }
                public static class SymbolListPathBeanX extends ImagePathBean {
                }
                public static class SymbolNamePathBeanX extends ImagePathBean {
                }
                public static class ThreeCollectionPathBean extends ImagePathBean {
                }
                public static class TwoCollectionPathBean extends ImagePathBean {
                }
                public static class ZeroCollectionPathBean extends ImagePathBean {
                }
                public static class ZeroPathBeanX extends ImagePathBean {
                }
            }
        }
        /**
         * A single colour, key_color, serves the whole QWERTY panel, next to its thirty-five key
         * images.
         */
        public static class QwertykeyboardSkinBean {
            private ColorsBeanX colors;
            private ImagesBeanX images;
            public ColorsBeanX getColors() { return colors; }
            public ImagesBeanX getImages() { return images; }
            public static class ColorsBeanX {
                private KeyColorBean key_color;
                public KeyColorBean getKey_color() { return key_color; }
                public static class KeyColorBean extends HexColorBean {
                }
            }
            /**
             * One field per letter from a to z, twenty-six in all, plus nine function keys: the
             * language switch, delete, earth, number, participle, send, shift, space and symbol.
             */
            public static class ImagesBeanX {
                private APathBean a_path;
                private BPathBean b_path;
                private CPathBean c_path;
                private ChineseAndEnglishSwitchedPathBean chinese_and_english_switched_path;
                private DPathBean d_path;
                private DeletePathBean delete_path;
                private EPathBean e_path;
                private EarthPathBean earth_path;
                private FPathBean f_path;
                private GPathBean g_path;
                private HPathBean h_path;
                private IPathBean i_path;
                private JPathBean j_path;
                private KPathBean k_path;
                private LPathBean l_path;
                private MPathBean m_path;
                private NPathBean n_path;
                private NumberPathBean number_path;
                private OPathBean o_path;
                private PPathBean p_path;
                private ParticiplePathBean participle_path;
                private QPathBean q_path;
                private RPathBean r_path;
                private SPathBean s_path;
                private SendPathBean send_path;
                private ShiftPathBean shift_path;
                private SpacePathBean space_path;
                private SymbolPathBean symbol_path;
                private TPathBean t_path;
                private UPathBean u_path;
                private VPathBean v_path;
                private WPathBean w_path;
                private XPathBean x_path;
                private YPathBean y_path;
                private ZPathBean z_path;
                public APathBean getA_path() { return a_path; }
                public BPathBean getB_path() { return b_path; }
                public CPathBean getC_path() { return c_path; }
                public ChineseAndEnglishSwitchedPathBean getChinese_and_english_switched_path() { return chinese_and_english_switched_path; }
                public DPathBean getD_path() { return d_path; }
                public DeletePathBean getDelete_path() { return delete_path; }
                public EPathBean getE_path() { return e_path; }
                public EarthPathBean getEarth_path() { return earth_path; }
                public FPathBean getF_path() { return f_path; }
                public GPathBean getG_path() { return g_path; }
                public HPathBean getH_path() { return h_path; }
                public IPathBean getI_path() { return i_path; }
                public JPathBean getJ_path() { return j_path; }
                public KPathBean getK_path() { return k_path; }
                public LPathBean getL_path() { return l_path; }
                public MPathBean getM_path() { return m_path; }
                public NPathBean getN_path() { return n_path; }
                public NumberPathBean getNumber_path() { return number_path; }
                public OPathBean getO_path() { return o_path; }
                public PPathBean getP_path() { return p_path; }
                public ParticiplePathBean getParticiple_path() { return participle_path; }
                public QPathBean getQ_path() { return q_path; }
                public RPathBean getR_path() { return r_path; }
                public SPathBean getS_path() { return s_path; }
                public SendPathBean getSend_path() { return send_path; }
                public ShiftPathBean getShift_path() { return shift_path; }
                public SpacePathBean getSpace_path() { return space_path; }
                public SymbolPathBean getSymbol_path() { return symbol_path; }
                public TPathBean getT_path() { return t_path; }
                public UPathBean getU_path() { return u_path; }
                public VPathBean getV_path() { return v_path; }
                public WPathBean getW_path() { return w_path; }
                public XPathBean getX_path() { return x_path; }
                public YPathBean getY_path() { return y_path; }
                public ZPathBean getZ_path() { return z_path; }
                /**
                 * The letter types from APathBean to ZPathBean are all empty ImagePathBean
                 * subclasses. Only the field each one sits in tells which key it belongs to.
                 */
                public static class APathBean extends ImagePathBean {
                }
                public static class BPathBean extends ImagePathBean {
                }
                public static class CPathBean extends ImagePathBean {
                }
                public static class ChineseAndEnglishSwitchedPathBean extends ImagePathBean {
                }
                public static class DPathBean extends ImagePathBean {
                }
                public static class DeletePathBean extends ImagePathBean {
                }
                public static class EPathBean extends ImagePathBean {
                }
                public static class EarthPathBean extends ImagePathBean {
                }
                public static class FPathBean extends ImagePathBean {
                }
                public static class GPathBean extends ImagePathBean {
                }
                public static class HPathBean extends ImagePathBean {
                }
                public static class IPathBean extends ImagePathBean {
                }
                public static class JPathBean extends ImagePathBean {
                }
                public static class KPathBean extends ImagePathBean {
                }
                public static class LPathBean extends ImagePathBean {
                }
                public static class MPathBean extends ImagePathBean {
                }
                public static class NPathBean extends ImagePathBean {
                }
                public static class NumberPathBean extends ImagePathBean {
                }
                public static class OPathBean extends ImagePathBean {
                }
                public static class PPathBean extends ImagePathBean {
                }
                public static class ParticiplePathBean extends ImagePathBean {
                }
                public static class QPathBean extends ImagePathBean {
                }
                public static class RPathBean extends ImagePathBean {
                }
                public static class SPathBean extends ImagePathBean {
                }
                public static class SendPathBean extends ImagePathBean {
                }
                public static class ShiftPathBean extends ImagePathBean {
                }
                public static class SpacePathBean extends ImagePathBean {
                }
                public static class SymbolPathBean extends ImagePathBean {
                }
                public static class TPathBean extends ImagePathBean {
                }
                public static class UPathBean extends ImagePathBean {
                }
                public static class VPathBean extends ImagePathBean {
                }
                public static class WPathBean extends ImagePathBean {
                }
                public static class XPathBean extends ImagePathBean {
                }
                public static class YPathBean extends ImagePathBean {
                }
                public static class ZPathBean extends ImagePathBean {
                }
            }
        }
        /**
         * Six colours and a single image, for the delete key. The left section colours come in
         * normal and selected pairs for both text and background.
         */
        public static class SymbolsViewSkinBean {
            private ColorsBeanXXXXX colors;
            private ImagesBeanXXXXX images;
            public ColorsBeanXXXXX getColors() { return colors; }
            public ImagesBeanXXXXX getImages() { return images; }
            public static class ColorsBeanXXXXX {
                private BackButtonColorBeanX back_button_color;
                private LeftSectionNormalBackgroundColorBean left_section_normal_background_color;
                private LeftSectionNormalColorBean left_section_normal_color;
                private LeftSectionSelectedBackgroundColorBean left_section_selected_background_color;
                private LeftSectionSelectedColorBean left_section_selected_color;
                private BottomViewColorBean bottom_view_color;
                public BackButtonColorBeanX getBack_button_color() { return back_button_color; }
                public LeftSectionNormalBackgroundColorBean getLeft_section_normal_background_color() { return left_section_normal_background_color; }
                public LeftSectionNormalColorBean getLeft_section_normal_color() { return left_section_normal_color; }
                public LeftSectionSelectedBackgroundColorBean getLeft_section_selected_background_color() { return left_section_selected_background_color; }
                public LeftSectionSelectedColorBean getLeft_section_selected_color() { return left_section_selected_color; }
                public BottomViewColorBean getBottom_view_color() { return bottom_view_color; }
                public static class BackButtonColorBeanX extends HexColorBean {
                }
                public static class LeftSectionNormalBackgroundColorBean extends HexColorBean {
                }
                public static class LeftSectionNormalColorBean extends HexColorBean {
                }
                public static class LeftSectionSelectedBackgroundColorBean extends HexColorBean {
                }
                public static class LeftSectionSelectedColorBean extends HexColorBean {
                }
                public static class BottomViewColorBean extends HexColorBean {
                }
            }
            public static class ImagesBeanXXXXX {
                private DeleteImagePathBean delete_image_path;
                public DeleteImagePathBean getDelete_image_path() { return delete_image_path; }
                public static class DeleteImagePathBean extends ImagePathBean {
                }
            }
        }
        /**
         * Two colours and nineteen key images for the T9 panel.
         */
        public static class T9keyboardSkinBean {
            private ColorsBeanXX colors;
            private ImagesBeanXX images;
            public ColorsBeanXX getColors() { return colors; }
            public ImagesBeanXX getImages() { return images; }
            public static class ColorsBeanXX {
                private KeyColorBeanX key_color;
                private SymbolLineColorBean symbol_line_color;
                public KeyColorBeanX getKey_color() { return key_color; }
                public SymbolLineColorBean getSymbol_line_color() { return symbol_line_color; }
                public static class KeyColorBeanX extends HexColorBean {
                }
                public static class SymbolLineColorBean extends HexColorBean {
                }
            }
            /**
             * Eight letter groups (a, d, g, j, m, p, t and w) and symbol_collection_path cover the
             * grouped keys. The other ten images are single keys: switch, delete, earth_name,
             * enter, number_name, send, space, symbol_list, symbol_name and zero.
             */
            public static class ImagesBeanXX {
                private ACollectionPathBean a_collection_path;
                private ChineseAndEnglishSwitchedPathBeanX chinese_and_english_switched_path;
                private DCollectionPathBean d_collection_path;
                private DeletePathBeanX delete_path;
                private EarthNamePathBean earth_name_path;
                private EnterPathBean enter_path;
                private GCollectionPathBean g_collection_path;
                private JCollectionPathBean j_collection_path;
                private MCollectionPathBean m_collection_path;
                private NumberNamePathBean number_name_path;
                private PCollectionPathBean p_collection_path;
                private SendPathBeanX send_path;
                private SpacePathBeanX space_path;
                private SymbolCollectionPathBean symbol_collection_path;
                private SymbolListPathBean symbol_list_path;
                private SymbolNamePathBean symbol_name_path;
                private TCollectionPathBean t_collection_path;
                private WCollectionPathBean w_collection_path;
                private ZeroPathBean zero_path;
                public ACollectionPathBean getA_collection_path() { return a_collection_path; }
                public ChineseAndEnglishSwitchedPathBeanX getChinese_and_english_switched_path() { return chinese_and_english_switched_path; }
                public DCollectionPathBean getD_collection_path() { return d_collection_path; }
                public DeletePathBeanX getDelete_path() { return delete_path; }
                public EarthNamePathBean getEarth_name_path() { return earth_name_path; }
                public EnterPathBean getEnter_path() { return enter_path; }
                public GCollectionPathBean getG_collection_path() { return g_collection_path; }
                public JCollectionPathBean getJ_collection_path() { return j_collection_path; }
                public MCollectionPathBean getM_collection_path() { return m_collection_path; }
                public NumberNamePathBean getNumber_name_path() { return number_name_path; }
                public PCollectionPathBean getP_collection_path() { return p_collection_path; }
                public SendPathBeanX getSend_path() { return send_path; }
                public SpacePathBeanX getSpace_path() { return space_path; }
                public SymbolCollectionPathBean getSymbol_collection_path() { return symbol_collection_path; }
                public SymbolListPathBean getSymbol_list_path() { return symbol_list_path; }
                public SymbolNamePathBean getSymbol_name_path() { return symbol_name_path; }
                public TCollectionPathBean getT_collection_path() { return t_collection_path; }
                public WCollectionPathBean getW_collection_path() { return w_collection_path; }
                public ZeroPathBean getZero_path() { return zero_path; }
                public static class ACollectionPathBean extends ImagePathBean {
                }
                public static class ChineseAndEnglishSwitchedPathBeanX extends ImagePathBean {
                }
                public static class DCollectionPathBean extends ImagePathBean {
                }
                public static class DeletePathBeanX extends ImagePathBean {
                }
                public static class EarthNamePathBean extends ImagePathBean {
                }
                public static class EnterPathBean extends ImagePathBean {
                }
                public static class GCollectionPathBean extends ImagePathBean {
                }
                public static class JCollectionPathBean extends ImagePathBean {
                }
                public static class MCollectionPathBean extends ImagePathBean {
                }
                public static class NumberNamePathBean extends ImagePathBean {
                }
                public static class PCollectionPathBean extends ImagePathBean {
                }
                public static class SendPathBeanX extends ImagePathBean {
                }
                public static class SpacePathBeanX extends ImagePathBean {
                }
                public static class SymbolCollectionPathBean extends ImagePathBean {
                }
                public static class SymbolListPathBean extends ImagePathBean {
                }
                public static class SymbolNamePathBean extends ImagePathBean {
                }
                public static class TCollectionPathBean extends ImagePathBean {
                }
                public static class WCollectionPathBean extends ImagePathBean {
                }
                public static class ZeroPathBean extends ImagePathBean {
                }
            }
        }
        /**
         * The last two top-level colours of KeyboardSkinBean, again without members of their own.
         */
        public static class TopViewColorBean extends HexColorBean {
        }
        public static class BackgroundColorBean extends HexColorBean {
        }
        /** The four images of one key: background and foreground, normal and pressed. */
        public static class ImagePathBean {
            /**
             * All four paths are read-only from outside and null when absent. For example, a key
             * given only image_normal_path returns null from the other three getters, so choosing
             * a pressed image when none was given is left to the caller.
             */
            private String background_image_normal_path;
            private String background_image_selected_path;
            private String image_normal_path;
            private String image_selected_path;
            public String getBackground_image_normal_path() { return background_image_normal_path; }
            public String getBackground_image_selected_path() { return background_image_selected_path; }
            public String getImage_normal_path() { return image_normal_path; }
            public String getImage_selected_path() { return image_selected_path; }
        }
        /** A colour as hex digits with a separate alpha, both as the skin json gives them. */
        public static class HexColorBean {
            /**
             * hex and alpha are both strings with setters, so a holder may replace either one
             * alone. A colour given without alpha keeps alpha null, and nothing here combines the
             * pair into an int.
             */
            private String hex;
            private String alpha;
            public String getHex() { return hex; }
            public void setHex(String hex) { this.hex = hex; }
            public String getAlpha() { return alpha; }
            public void setAlpha(String alpha) { this.alpha = alpha; }
        }
    }
}
