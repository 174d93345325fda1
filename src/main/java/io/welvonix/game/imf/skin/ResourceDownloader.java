/*
 * Creates, edits, lists and deletes keyboard skins kept on external storage in two trees: the skin
 * tree holds one folder per id with an <id>.json and a resources folder, and the skin map tree
 * holds a matching <id>Map folder with its own json and thumbnail. Creating a skin is a chain of
 * asynchronous callbacks: bundled assets are copied if either root is missing, the default_skin
 * folder is copied to the new id, its json is renamed and rewritten, the background is copied, and
 * the default map folder is copied and its metadata rewritten. Every edit method first calls
 * loadSkinJson, which parses the skin json into the shared field currentSkin. It then changes that
 * bean and writes it back through saveSkinJson, which reloads it. Because currentSkin is shared,
 * the bean a method sees is whatever the last load produced.
 */
package io.welvonix.game.imf.skin;

import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.common.log.LogUtil;
import com.google.gson.Gson;

import io.welvonix.game.api.FileManager;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinMapBean;
import io.welvonix.game.model.entity.KeyboardSkinInfo;
import io.welvonix.game.utils.BitmapUtils;
import io.welvonix.game.utils.StringUtils2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 管理本地键盘皮肤与皮肤地图资源：创建、修改、删除和读取
 */
public class ResourceDownloader {

    // Logging
    private static final String TAG = "SkinResourceHelper";

    //皮肤图片名字
    private static final String QWERTY_IMAGE_NAME = "qwertykeyboard_image.png";
    /**
     * Fixed file name that a new skin's background is copied to; the skin json's
     * background_image_path is set to this name without ".png".
     */
    private static final String BACKGROUND_IMAGE_NAME = "skin_background.png";

    //皮肤目录和地图目录
    public static final String SKIN_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "keyboard" + File.separator + "keyboard" + File.separator + "skin";
    /**
     * Each skin id gets a folder here named id + "Map", the same name used by copySkinMap,
     * deleteSkin and replaceThumbnail.
     */
    public static final String SKIN_MAP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "keyboard" + File.separator + "keyboard" + File.separator + "skin_map";

    /**
     * Bean parsed by the most recent loadSkinJson call and changed in place by the edit methods.
     * It is overwritten on each successful parse and keeps its earlier value when the folder
     * cannot be listed or holds no parseable json.
     */
    private KeyboardSkinBean currentSkin;
    /**
     * Folder path of the last skin whose folder could be listed by loadSkinJson.
     */
    private String currentSkinDir;

    /**
     * 根据皮肤id 加载皮肤json
     * @param id
     */
    private void loadSkinJson(String id) {
        // Null or empty id falls back to the default_skin template folder; otherwise the id is
        // appended to the root, e.g. id "abc" gives <skin root>/abc.
        String path = null;
        if (TextUtils.isEmpty(id)) {
            //皮肤id为空，采用默认皮肤
            path = getDefaultSkinPath();
        }else{
            path = getSkinRootPath() + id;
        }
        File file = new File(path);
        // A missing folder is only logged; listFiles then returns null and neither field changes.
        if (!file.exists()) {
            Log.e(TAG, "loadSkinJson: 本地文件夹皮肤资源不存在");
        }
        File[] files = file.listFiles();
        if (files != null) {
            currentSkinDir = path;
            Gson gson = new Gson();
            // Every regular .json file in the folder is parsed in turn, so if there are several
            // the last one listed wins, and listFiles gives no fixed order.
            for (File json : files) {
                if (json.isFile()){
                    String fileName = json.getName();
                    // 判断皮肤json 是否真正存在
                    if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".json")){
                        try (FileReader reader = new FileReader(json)) {
                            // A parse or read error is caught below and leaves currentSkin as it
                            // was.
                            currentSkin = gson.fromJson(reader, KeyboardSkinBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 用于查询local皮肤目录
     * @return
     */
    private File getSkinDir() {
        // mkdir creates only the last level, so the parent folders must already exist; its result
        // is not checked.
        File keyboardSkinDir = new File(SKIN_DIR);
        if (!keyboardSkinDir.exists()) {
            keyboardSkinDir.mkdir();
        }
        // Called on the parent folder every time the skin root is requested, including through
        // getSkinRootPath.
        FileManager.ensureNoMediaDirectory(keyboardSkinDir.getParent());
        return keyboardSkinDir;
    }

    /**
     * 用于查询local皮肤map目录
     * @return
     */
    private File getSkinMapDir() {
        // Same as getSkinDir for the map tree, without the parent-folder call.
        File keyboardSkinDir = new File(SKIN_MAP_DIR);
        if (!keyboardSkinDir.exists()) {
            keyboardSkinDir.mkdir();
        }
        return keyboardSkinDir;
    }

    /**
     * get local skin resource root path
     * @return
     */
    public String getSkinRootPath() {
        // The trailing separator lets callers append an id directly, e.g. <root>/ + "abc".
        return getSkinDir().getPath() + File.separator;
    }


    /**
     * get local skin map resource root path
     * @return
     */
    public String getSkinMapRootPath() {
        return getSkinMapDir().getPath() + File.separator;
    }

    /**
     * 通过默认皮肤Id 获取文件夹路径
     * @return
     */
    public String getDefaultSkinPath() {
        // Template folder that copySkinAndCreate copies for every new skin.
        return getSkinRootPath() + "default_skin";
    }

    /**
     * 通过默认皮肤Id 获取地图文件夹路径
     * @return
     */
    public String getDefaultSkinMapPath() {
        // Template map folder that initSkinMap copies for every new skin.
        return getSkinMapRootPath() + "default_skin_map";
    }

    /**
     * 删除该id的皮肤
     * @param id
     * @return
     */
    public boolean deleteSkin(String id) {
        // Removes both the skin folder and its <id>Map folder; a null id returns false without
        // touching disk.
        boolean success = false;
        if (id != null) {
            String path = getSkinRootPath() + id;
            File file = new File(path);
            boolean a = false;
            if (file.exists()){
                a = FileManager.deleteRecursively(file);
            }
            boolean b = false;
            // Map folder name is the id plus "Map", e.g. "abc" maps to "abcMap".
            String mapFile = getSkinMapRootPath()  + id + "Map";
            File mapFiles = new File(mapFile);
            if (mapFiles.exists()){
                b = FileManager.deleteRecursively(mapFiles);
            }
            // True if either deletion succeeded, e.g. skin folder removed and map folder absent
            // gives true; false when neither existed.
            success = a || b;
        }
        return success;
    }

    /**
     * 查询该皮肤Id是否存在
     * @param id
     * @return
     */
    private String findSkinDir(String id) {
        // Returns the skin folder path with a trailing separator, or null for a null id or a
        // missing folder; the public edit methods use this null as the "invalid id" guard.
        String pathDir = null;
        if (id != null) {
            String path = getSkinRootPath() + id + File.separator;
            File file = new File(path);
            if (!file.exists()) {
                Log.d(TAG, "replaceKeyboardSkin: 皮肤资源文件路径不存在");
            }else{
                // File.getPath drops the trailing separator given above, so it is added back, e.g.
                // ".../skin/abc/" becomes ".../skin/abc" and then ".../skin/abc/" again.
                pathDir = file.getPath() + File.separator;
            }
        }
        return pathDir;
    }


    /**
     * 加载出皮肤
     * @param id
     * @return
     */
    public KeyboardSkinBean loadSkin(String id) {
        // Null when the folder is missing; otherwise currentSkin after loading, which is the
        // previous bean if no json in the folder could be parsed.
        KeyboardSkinBean skin = null;
        String path = findSkinDir(id);
        if (path==null) {
            // 这个皮肤id无效
            skin = null;
        } else {
            loadSkinJson(id);
            skin = currentSkin;
        }
        return skin;
    }

    /**
     * 保存皮肤
     * @param oldId  原来的id
     * @param imgName  背景图片的路径
     * @param keyboard_image  缩略图路径
     * @param alpha  按键透明度
     * @param color  主题颜色
     * @param colorAlpha  主题色的透明度
     * @return
     */
    public boolean saveSkin(String oldId,String imgName, String keyboard_image, float alpha, int color, float colorAlpha) {
        // The value -1 for color, alpha or colorAlpha means "leave unchanged". The return value
        // reflects only the background and thumbnail replacements, not the color or alpha updates.
        boolean result = false;
        String path = findSkinDir(oldId);
        if (path == null) {
            // 这个皮肤id无效
        } else {

            loadSkinJson(oldId);
            if (currentSkin != null) {
            // 更新key的颜色参数
            if (color != -1 || colorAlpha != -1 ){
                // An unset alpha falls back to "1.0", as a new custom skin's does.
                updateSkinColors(oldId, toHexColor(color), colorAlpha == -1 ? "1.0" : ""+colorAlpha);
            }
            // 更新key的透明度
            if (alpha != -1) {
                // The float is stored as its string form, e.g. 0.5f becomes "0.5".
                updateKeyAlpha(oldId,  alpha);
            }

            // 更换背景图片
            boolean bResult = replaceBackgroundImage(oldId, imgName);

            //更换缩略图
            boolean tResult = replaceThumbnail(oldId, keyboard_image);

            //通过原来皮肤id+Map 获取map.Json 并替换相关参数
            String mapDir = oldId + "Map";
            // Builds <map root>/<id>Map/<id>Map.json, the name applyMapMetadata gives the map json
            // when it renames it, e.g. "abcMap/abcMap.json".
            String mapJson = getSkinMapRootPath()  + File.separator + mapDir + File.separator + mapDir + ".json";
            File mapFils = new File(mapJson);
            if (mapFils.exists()){
                // An empty createTag keeps the thumbnail list and only refreshes id, name,
                // skin_type and create_at; the name is taken from the skin json just loaded.
                applyMapMetadata(mapFils, oldId,currentSkin.getName(),"");
            }
            // Both calls return true once their target file exists and the copy has been started,
            // so this does not wait for the copies to finish.
            if (bResult && tResult){
                result = true;//替换背景图片和缩略图都成功才返回true
            }
            }
        }
        return result;
    }

    /**
     * 替换背景图片
     *
     * @return
     */
    public boolean replaceBackgroundImage(String id, String imgName) {
        // Overwrites the background file that the skin json already names; it does not add a new
        // file. The copy is asynchronous, so true here means only that the target existed and the
        // copy was started.
        boolean result = false;
        String path = findSkinDir(id);
        if (path == null) {
            // 这个皮肤id无效
        } else {
            loadSkinJson(id);
            // The json stores the name without its extension, e.g. "skin_background" gives
            // resources/skin_background.png.
            String skinImage = currentSkin.getBackground_image_path() + ".png";
            String imagePath = path + "resources" + File.separator + skinImage;
            File file = new File(imagePath);
            if (!file.exists()) {
                Log.d(TAG, "replaceKeyboardSkin: 皮肤资源不存在");
            }else{
                FileManager.copyFile(imgName, imagePath, new FileManager.Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, " onSuccess: 键盘背景图片资源图片文件替换成功 ");
                        // Runs only after a successful copy and is passed the source image path.
                        BitmapUtils.refreshImage(imgName);
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.d(TAG, " onSuccess: 键盘背景图片资源图片文件替换失败 ");
                    }
                });
                // Set without waiting for the copy; the copy's failure reaches only the log.
                result = true;
            }
        }
        return result;
    }

    /**
     * 替换缩略图
     * @param id
     * @param keyboard_image
     * @return
     */
    public boolean replaceThumbnail(String id, String keyboard_image) {
        // Requires the skin folder to exist and an existing qwertykeyboard_image.png in
        // <id>Map/resources; the file is overwritten asynchronously and true is returned once the
        // copy starts.
        boolean result = false;
        String path = findSkinDir(id);
        if (path != null) {
            File file1 = new File(getSkinMapRootPath() + id + "Map"
                    + File.separator + "resources" + File.separator + QWERTY_IMAGE_NAME);
            if (file1.exists()){
                FileManager.copyFile(keyboard_image, file1.getAbsolutePath(), new FileManager.Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, " onSuccess: 替换缩略图成功 ");
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.d(TAG, " onSuccess: 替换缩略图失败 ");
                    }
                });
                result = true;
            }
        }
        return result;
    }

    /**
     * 更新 皮肤中的 颜色
     * @param id
     * @param hex
     * @param alpha
     */
    public void updateSkinColors(String id, String hex,String alpha) {
        // Loads the skin, writes the same hex and alpha strings into every listed color entry
        // across the full, T9, numeric, candidate, input, category and symbol sections, then saves
        // the json. The getter chains below expect each nested color object to be present in the
        // parsed json.
        loadSkinJson(id);
        String path = findSkinDir(id);
        if (path != null) {
            if (currentSkin != null) {
                //全键盘
                KeyboardSkinBean.QwertykeyboardSkinBean.ColorsBeanX.KeyColorBean qwert = currentSkin.getQwertykeyboard_skin().getColors().getKey_color();
                qwert.setAlpha(alpha);
                qwert.setHex(hex);
                //九宫格键盘
                KeyboardSkinBean.T9keyboardSkinBean.ColorsBeanXX colorT9 = currentSkin.getT9keyboard_skin().getColors();
                KeyboardSkinBean.T9keyboardSkinBean.ColorsBeanXX.KeyColorBeanX keyColorBeanX =  colorT9.getKey_color();
                keyColorBeanX.setAlpha(alpha);
                keyColorBeanX.setHex(hex);
                KeyboardSkinBean.T9keyboardSkinBean.ColorsBeanXX.SymbolLineColorBean symbolLineColorBeanT9 =  colorT9.getSymbol_line_color();
                symbolLineColorBeanT9.setAlpha(alpha);
                symbolLineColorBeanT9.setHex(hex);
                //数字键盘
                KeyboardSkinBean.NumerickeyboardSkinBean.ColorsBeanXXX numberSkin = currentSkin.getNumerickeyboard_skin().getColors();
                KeyboardSkinBean.NumerickeyboardSkinBean.ColorsBeanXXX.KeyColorBeanXX numberSkinColor = numberSkin.getKey_color();
                numberSkinColor.setAlpha(alpha);
                numberSkinColor.setHex(hex);
                KeyboardSkinBean.NumerickeyboardSkinBean.ColorsBeanXXX.SymbolLineColorBeanX symbolLineColorBean = numberSkin.getSymbol_line_color();
                symbolLineColorBean.setHex(hex);
                symbolLineColorBean.setAlpha(alpha);

                // Candidate view, input text and input letter colors all take the theme color as
                // well.
                KeyboardSkinBean.CandidateViewContentColorBean candidate = currentSkin.getCandidate_view_content_color();
                candidate.setHex(hex);
                candidate.setAlpha(alpha);

                KeyboardSkinBean.InputTextNormalColorBean textNormalColor = currentSkin.getInput_text_normal_color();
                textNormalColor.setHex(hex);
                textNormalColor.setAlpha(alpha);

                KeyboardSkinBean.InputLetterColorBean letterColorBean = currentSkin.getInput_letter_color();
                letterColorBean.setHex(hex);
                letterColorBean.setAlpha(alpha);

                // Category-board colors: both normal and selected left categories, titles,
                // descriptions and content all get the same hex and alpha.
                KeyboardSkinBean.KingboardSkinBean.ColorsBean kingColor = currentSkin.getKingboard_skin().getColors();
                KeyboardSkinBean.KingboardSkinBean.ColorsBean.LeftCategoryNormalColorBean leftColor = kingColor.getLeft_category_normal_color();
                KeyboardSkinBean.KingboardSkinBean.ColorsBean.LeftCategorySelectedColorBean leftSelectColor = kingColor.getLeft_category_selected_color();
                leftColor.setAlpha(alpha);
                leftColor.setHex(hex);
                leftSelectColor.setAlpha(alpha);
                leftSelectColor.setHex(hex);

                KeyboardSkinBean.KingboardSkinBean.ColorsBean.ContentTitleColorBean contentTitleColor = kingColor.getContent_title_color();
                KeyboardSkinBean.KingboardSkinBean.ColorsBean.ContentDescriptionColorBean contentDescriptionColor = kingColor.getContent_description_color();
                contentTitleColor.setAlpha(alpha);
                contentTitleColor.setHex(hex);
                contentDescriptionColor.setAlpha(alpha);
                contentDescriptionColor.setHex(hex);
                KeyboardSkinBean.KingboardSkinBean.ColorsBean.ContentColorBean contentColorBean = kingColor.getContent_color();
                contentColorBean.setAlpha(alpha);
                contentColorBean.setHex(hex);

                //符号键盘
                KeyboardSkinBean.SymbolsViewSkinBean.ColorsBeanXXXXX colorsBeanXXXXX = currentSkin.getSymbols_view_skin().getColors();
                //左侧分区的非选中态色值、背景色
                KeyboardSkinBean.SymbolsViewSkinBean.ColorsBeanXXXXX.LeftSectionNormalColorBean leftSectionNormalColorBean = colorsBeanXXXXX.getLeft_section_normal_color();
                // Symbol view left section text and background in their normal state.
                KeyboardSkinBean.SymbolsViewSkinBean.ColorsBeanXXXXX.LeftSectionNormalBackgroundColorBean normalBackgroundColorBean = colorsBeanXXXXX.getLeft_section_normal_background_color();
                leftSectionNormalColorBean.setHex(hex);
                leftSectionNormalColorBean.setAlpha(alpha);
                normalBackgroundColorBean.setHex(hex);
                normalBackgroundColorBean.setAlpha(alpha);
                //左侧分区的选中态色值、背景色
                KeyboardSkinBean.SymbolsViewSkinBean.ColorsBeanXXXXX.LeftSectionSelectedColorBean leftSectionSelectedColorBean = colorsBeanXXXXX.getLeft_section_selected_color();
                KeyboardSkinBean.SymbolsViewSkinBean.ColorsBeanXXXXX.LeftSectionSelectedBackgroundColorBean selectedBackgroundColorBean = colorsBeanXXXXX.getLeft_section_selected_background_color();
                // The selected left-section text is the one entry that ignores the theme: it is
                // always "#ffffff" with alpha "1.0", since toHexColor(Color.WHITE) yields
                // "#ffffff".
                leftSectionSelectedColorBean.setHex(toHexColor(Color.WHITE));
                leftSectionSelectedColorBean.setAlpha("1.0");
                selectedBackgroundColorBean.setHex(hex);
                selectedBackgroundColorBean.setAlpha(alpha);
                //返回按钮的色值
                KeyboardSkinBean.SymbolsViewSkinBean.ColorsBeanXXXXX.BackButtonColorBeanX backButtonColorBean = colorsBeanXXXXX.getBack_button_color();
                backButtonColorBean.setAlpha(alpha);
                backButtonColorBean.setHex(hex);


                // The bean is written only if <id>.json exists; otherwise the changes stay in
                // currentSkin alone.
                File colorFile = new File(path, id + ".json");
                if (colorFile.exists()) {
                    // path comes from findSkinDir and already ends with a separator.
                    saveSkinJson(path , colorFile, id);
                }
            }
        } else {
            // 这个皮肤id无效
        }
    }

    /**
     * 更新Key透明度
     * @param id
     * @param alpha
     */
    public void updateKeyAlpha(String id, float alpha) {
        // Loads the skin, sets key_background_alpha and rewrites <id>.json only when that file
        // exists.
        loadSkinJson(id);
        String path = findSkinDir(id);
        if (path==null) {
            // 这个皮肤id无效
        } else {
            if (currentSkin != null) {
                currentSkin.setKey_background_alpha(String.valueOf(alpha));
                File alphaFile = new File(path, id + ".json");
                if (alphaFile.exists()) {
                    saveSkinJson(path , alphaFile, id);
                }
            } else {
                // 这个皮肤id无效
            }
        }
    }

    /***
     * 创建皮肤（使用随机生成的id）
     *
     * @param skinName
     *            皮肤名字
     * @param imageName
     *            背景图片路径
     * @param keyboard_image
     *            缩略图路径
     */
    public void createSkin(String skinName, String imageName, String keyboard_image, final DownloadCallback callback) {
        // The new id comes from StringUtils2.randomHexString with length argument 18 and becomes
        // the folder name under both roots.
        String id = StringUtils2.randomHexString(18);
        createSkinWithId(id, skinName,imageName,keyboard_image,callback);
    }

    /***
     * 创建皮肤（使用指定id）
     *
     * @param imageName
     *            背景图片路径
     * @param imageName2
     *            缩略图路径
     */
    private void createSkinWithId(String id,String skinName,String imageName,String imageName2,final DownloadCallback callback) {
        // Single delegation step; the id is passed through unchanged.
        downloadAndCreate(id,skinName,imageName,imageName2,callback);
    }

    /**
     * 拷贝 地图文件夹中所需内容
     * @param id
     * @param skin_map
     */
    private void downloadDefaultSkinMap(String id, String skin_map){
        // Recopies the bundled assets first, then copies the map template with an empty name and
        // no thumbnail, so the map json gets only the new id, skin_type and create_at.
        downloadSkinResources(new FileManager.Callback() {
            @Override
            public void onSuccess() {
                LogUtil.d(TAG, new Object[]{"default_map copy success"});
                copySkinMap(id,skin_map,"","");
            }
            @Override
            public void onFailure(String reason) {
                LogUtil.d(TAG, new Object[]{"default_map copy failure"+reason});
            }
        });
    }

    /**
     * 通过皮肤id拷贝皮肤地图文件夹
     * @param id
     * @param skin_map
     */
    private void copySkinMap(String id, String skin_map,String skinName, String skin_path){
        //创建皮肤地图文件夹
        String skinMapFils = getSkinMapRootPath() + id +"Map";
        // Copies the template map folder to <map root>/<id>Map and, once that finishes, rewrites
        // the json still named default_skin_map.json inside it. On copy failure the step is only
        // logged.
        FileManager.copyDirectoryAsync(skin_map,skinMapFils , new FileManager.Callback() {
            @Override
            public void onSuccess() {
                LogUtil.d(TAG, new Object[]{"skin_map copy success"});
                File skinMap = new File(skinMapFils);
                if (skinMap.exists()){
                    File [] fils = skinMap.listFiles();
                    for (File json:fils) {
                        if (!json.isDirectory()){
                            if ("default_skin_map.json".equals(json.getName())){
                                try {
                                    // With a thumbnail path: the copied resources folder is
                                    // deleted and recreated, the thumbnail is copied in as
                                    // qwertykeyboard_image.png, and only after that copy succeeds
                                    // is the json rewritten with createTag set so its thumbnail
                                    // list is replaced.
                                    if (!TextUtils.isEmpty(skin_path)) {
                                        String filsImage = json.getParent() + File.separator +"resources"+ File.separator;
                                        File resourcesDir = new File(json.getParent() + File.separator +"resources");
                                        // If the resources folder cannot be deleted, neither the
                                        // thumbnail copy nor the json rewrite takes place.
                                        if (FileManager.deleteRecursively(resourcesDir)) {
                                            //创建缩略图文件夹
                                            File keyboard_image = new File(filsImage);
                                            //给定指定名字执行拷贝
                                            if (!keyboard_image.exists()){
                                                keyboard_image.mkdirs();
                                            }
                                            FileManager.copyFile(skin_path, keyboard_image + File.separator + QWERTY_IMAGE_NAME, new FileManager.Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    applyMapMetadata(json, id, skinName, "createTag");
                                                }

                                                @Override
                                                public void onFailure(String error) {
                                                    LogUtil.d(TAG, new Object[]{"创建缩略图 失败"});
                                                }
                                            });
                                        }
                                    }else{
                                        // Without a thumbnail path the json is rewritten at once
                                        // and its thumbnail list is kept.
                                        applyMapMetadata(json, id, skinName,"");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(String reason) {
                LogUtil.d(TAG, new Object[]{"skin_map copy failure"+ reason});
            }
        });
    }

    /**
     * 修改map.json的中相关参数
     * @param json
     * @param id
     * @param skin_name
     */
    private void applyMapMetadata(File json, String id, String skin_name,String createTag) {
        // Reads the map json, sets id and name only when non-empty, always sets skin_type to 1 and
        // create_at to now, and optionally resets the thumbnails. It then writes temp.json,
        // deletes the original and renames temp.json to <id>Map.json, e.g. id "abc" gives
        // abcMap.json. Errors are caught and printed.
        try (FileReader reader = new FileReader(json)) {
            Gson gson = new Gson();
            //拿到 Map 中的 json
            KeyboardSkinMapBean map = gson.fromJson(reader, KeyboardSkinMapBean.class);
            if (map != null) {
                if (!TextUtils.isEmpty(id)) {
                    map.setId(id);//设置id
                }
                if (!TextUtils.isEmpty(skin_name)) {
                    map.setName(skin_name);//皮肤名字
                }
                // Same skin_type value that copySkinAndCreate writes into the skin json.
                map.setSkin_type(1);
                // Seconds since the epoch cast to int; listSkinMaps sorts by this value.
                map.setCreate_at((int)((System.currentTimeMillis()/1000)));//创建时间
                if (!TextUtils.isEmpty(createTag)) {
                    List<KeyboardSkinMapBean.ThumbnailsBean> thumbnailsBeans = map.getThumbnails();
                    // Every existing thumbnail entry is removed, then one entry is added whose
                    // thumbnail value "qwertykeyboard_image" is QWERTY_IMAGE_NAME without ".png".
                    for (Iterator iterator = thumbnailsBeans.iterator(); iterator.hasNext(); ) {
                        KeyboardSkinMapBean.ThumbnailsBean thumbnailsBean = (KeyboardSkinMapBean.ThumbnailsBean) iterator.next();
                        iterator.remove();
                    }
                    KeyboardSkinMapBean.ThumbnailsBean ThumbNailBean = new KeyboardSkinMapBean.ThumbnailsBean();
                    ThumbNailBean.setName("qwertykeyboard");
                    ThumbNailBean.setThumbnail("qwertykeyboard_image");
                    thumbnailsBeans.add(ThumbNailBean);
                }
                String skinMapStr = gson.toJson(map);//转json
                //先写进一个新的文件，再把老的文件删除，然后更新文件名
                File newImf = new File(json.getParent(),"temp.json");
                if (!newImf.exists()){
                    newImf.createNewFile();
                }
                FileManager.saveStreamToFile(new FileInputStream(newImf),newImf.getPath());
                FileWriter fileWriter = new FileWriter(newImf);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(skinMapStr);
                bufferedWriter.close();
                //删除原来的 map.json,然后 设置文件名字和路径
                json.delete();
                // Only a successful rename is logged; the result is not returned to the caller.
                if (newImf.renameTo(new File(newImf.getParent() + File.separator + id +"Map"+ ".json"))){
                    LogUtil.d(TAG, new Object[]{"map.Json renameSuccess"});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改map.json中的相关参数
     * @param path
     * @param keyMapName
     * @param isCustomKeys
     * @return
     */
    public boolean renameSkinMap(String path,String keyMapName,boolean isCustomKeys){
        // Sets is_integrated_resources on the map json at path and writes it back under keyMapName
        // + ".json" in the same folder, using the same temp.json, delete and rename steps as
        // applyMapMetadata. Returns true once the write completes, whether or not the rename
        // succeeded; a missing or non-.json path returns false.
        boolean result = false;
        File json = new File(path);
        if (json.exists() && json.getName().endsWith(".json")){
            try (FileReader reader = new FileReader(json)) {
                    Gson gson = new Gson();
                    //拿到 Map 中的 json
                    KeyboardSkinMapBean map = gson.fromJson(reader, KeyboardSkinMapBean.class);
                    map.setIs_integrated_resources(isCustomKeys);
                    String skinMapStr = gson.toJson(map);//转json
                    //先写进一个新的文件，再把老的文件删除，然后更新文件名
                    File newImf = new File(json.getParent(),"temp.json");
                    if (!newImf.exists()){
                        newImf.createNewFile();
                    }
                    FileManager.saveStreamToFile(new FileInputStream(newImf),newImf.getPath());
                    FileWriter fileWriter = new FileWriter(newImf);
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(skinMapStr);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    //删除原来的 map.json,然后 设置文件名字和路径
                    json.delete();
                    // keyMapName is used as given; ".json" is appended here.
                    if (newImf.renameTo(new File(newImf.getParent() + File.separator + keyMapName + ".json"))){
                        LogUtil.d(TAG, new Object[]{"map.Json renameSuccess"});
                    }
                    result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 删除皮肤地图
     * @param id 键盘id
     */
    public boolean deleteSkinMap(String id){
        // Here the id is used as the folder name as is, without appending "Map", so a caller
        // passes e.g. "abcMap"; unlike deleteSkin, only the map folder is removed.
        boolean result = false;
        String fils = getSkinMapRootPath();
        File skinDir = new File(fils);
        if (skinDir.exists()){
            //通过皮肤id拿到皮肤文件
            File keyboard = new File(fils, id);
            if (keyboard.exists()){
                result = FileManager.deleteRecursively(keyboard);
            }
        }
        return result;
    }

    /**
     * 展示皮肤地图
     * @return
     */
    public List<KeyboardSkinInfo> listSkinMaps(){
        // Builds one entry per .json file found one level inside each folder of the map root. Each
        // entry pairs the parsed bean with that folder's resources path, e.g. <map
        // root>/abcMap/resources/.
        Gson gson = new Gson();
        File skinDir = getSkinMapDir();
        List<KeyboardSkinInfo> keyboardSkinInfoList = new ArrayList<>();
        File [] keyboardList = skinDir.listFiles();
        if (keyboardList != null) {
            for (File keyboard:keyboardList) {
                if (keyboard.isDirectory()){
                    File [] keyboardFiles = keyboard.listFiles();
                    String file = keyboard.getName();
                    for (File json: keyboardFiles) {
                        if (!json.isDirectory()){
                            String fileName = json.getName();
                            if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".json")){
                                try (FileReader reader = new FileReader(json)) {
                                    KeyboardSkinMapBean map = gson.fromJson(reader, KeyboardSkinMapBean.class);
                                    KeyboardSkinInfo skinInfo = new KeyboardSkinInfo();
                                    //设置键盘路径
                                    skinInfo.setKeyboardSkinResourcePath(getSkinMapRootPath()+ file + File.separator +"resources"+ File.separator);
                                    skinInfo.setKeyboardSkinMapBean(map);
                                    //放入集合
                                    keyboardSkinInfoList.add(skinInfo);
                                    // Re-sorted after each add, ascending by create_at, so the
                                    // oldest map comes first; the comparator subtracts the two int
                                    // timestamps.
                                    Collections.sort(keyboardSkinInfoList, (t1, t2) -> t1.getKeyboardSkinMapBean().getCreate_at() - t2.getKeyboardSkinMapBean().getCreate_at());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        return keyboardSkinInfoList;
    }


    /**
     * 从skin_map 文件夹copy一份并改名
     * @param id
     * @param path
     */
    private void initSkinMap(String id,String path,String skin_path){
        //查询系统默认的皮肤地图文件夹
        String mapFils = getDefaultSkinMapPath();
        // An empty or missing template map folder triggers a fresh asset copy and a copy without
        // name or thumbnail; otherwise the template is copied with both.
        File dir = new File(mapFils);
        if (dir != null && dir.exists()) {
            if(dir.list().length == 0){
                downloadDefaultSkinMap(id,mapFils);
            }else{
                // The parameter called path carries the skin name here, since copySkinAndCreate
                // passes skinName in that position.
                copySkinMap(id,mapFils,path,skin_path);
            }
        }else{
            //文件夹不存在，则要重新拷贝文件夹
            downloadDefaultSkinMap(id,mapFils);
        }
    }

    /**
     * 将assets中的skin资源拷贝到 keyboard/keyboard/ 目录
     */
    public void downloadSkinResources(FileManager.Callback callback) {
        // Copies the bundled "skin" assets into "keyboard/keyboard/" asynchronously and forwards
        // the outcome to callback, which may be null.
        FileManager.getInstance(GameApp.getInstance().getApplicationContext()).copyAssetsAsync("skin", "keyboard/keyboard/")
                .setCallback(new FileManager.Callback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        if (callback != null) {
                            callback.onFailure(reason);
                        }
                    }
                });
    }


    /**
     * 判断是否需要 下载键盘
     * @return
     */
    public boolean needsDownload() {
        // True when either root folder is missing; their contents are not inspected, so empty
        // folders count as present.
        File skinMap = new File(SKIN_MAP_DIR);
        File skin = new File(SKIN_DIR);
        if (skinMap == null || !skinMap.exists() || skin == null || !skin.exists()){
            return true;
        }else{
            return false;
        }
    }

    /***
     * 通过id名字创建的皮肤
     *
     * @param id
     *            通过随机字符串生成的名字字符串
     * @param keyboard_image 缩略图路径
     */
    private void downloadAndCreate(String id,String skinName, String imageName, String keyboard_image, final DownloadCallback callback) {
        //通过判断是否皮肤key键盘文件夹是否存在
        if (needsDownload()){
            // Assets are copied first only when a root is missing; either way copySkinAndCreate
            // runs next.
            downloadSkinResources(new FileManager.Callback() {
                @Override
                public void onSuccess() {
                    copySkinAndCreate(id,skinName,imageName,keyboard_image,callback);
                }
                @Override
                public void onFailure(String reason) {
                    LogUtil.e(TAG, reason);
                }
            });
        }else{
            copySkinAndCreate(id,skinName,imageName,keyboard_image,callback);
        }
    }

    /**
     * 通过皮肤id 来创建文件夹,然后加载皮肤背景图片
     *
     * @param id
     */
    private void copySkinAndCreate(String id,String skinName, String imageName, String keyboard_image, final DownloadCallback callback) {
        //拷贝默认皮肤并改名字来生成新的文件夹
        FileManager.copyDirectoryAsync(getDefaultSkinPath(),getSkinRootPath() + id, new FileManager.Callback() {
            // Runs after the default_skin folder has been copied to <skin root>/<id>. initSkinMap
            // is started first, so the map folder is built in parallel with the steps below.
            @Override
            public void onSuccess() {
                //创建皮肤地图文件夹
                initSkinMap(id,skinName,keyboard_image);
                Log.d(TAG, "onSuccess:键盘copy创建成功 " + id);
                String path = getSkinRootPath();
                File file = new File(path, id);
                if (!file.exists()) {
                    Log.d(TAG, "皮肤资源不存在");
                    return;
                }
                File [] files = file.listFiles();
                for (File json1: files) {
                    if (!json1.isDirectory()){
                        // The copied template json is still named default_skin.json; renaming it
                        // to <id>.json lets findSkinDir-based edits and saveSkinJson find it.
                        if ("default_skin.json".equals(json1.getName())){
                            File json = new File(file.getPath() + File.separator + id + ".json");
                            if (json1.renameTo(json)) {
                                Log.d(TAG, "renameSuccess");
                                // Reload after the rename so currentSkin holds the new copy before
                                // its fields are changed.
                                loadSkinJson(id);
                                //给定指定名字执行拷贝
                                String name = path + id + File.separator +"resources"+ File.separator + BACKGROUND_IMAGE_NAME;
                                FileManager.copyFile(imageName,name, new FileManager.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.d(TAG, "创建图片背景资源成功 ");
                                        if (currentSkin != null) {
                                            // The new id, name, skin_type 1 and background path
                                            // are set on the bean, which is then written to
                                            // <id>.json before the caller gets the id.
                                            currentSkin.setId(id);
                                            currentSkin.setName(skinName);//皮肤名字
                                            currentSkin.setSkin_type(1);
                                            currentSkin.setBackground_image_path("skin_background");
                                        }
                                        //创建
                                        saveSkinJson(file.getPath() + File.separator,json,id);
                                        if (callback != null) {
                                            callback.onSuccess(id);
                                        }
                                    }
                                    @Override
                                    public void onFailure(String error) {
                                        Log.e(TAG, "创建图片背景资源失败");
                                        if (callback != null) {
                                            callback.onFailure(error);
                                        }
                                    }
                                });
                            }else{
                                Log.d(TAG, "renameFialure");
                                if (callback != null) {
                                    // Reported when the rename fails; the background is then not
                                    // copied.
                                    callback.onFailure("键盘资源重命名失败");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String reason) {
                Log.e(TAG, "onFailed: 键盘copy创建 失败");
                if (callback != null) {
                    // Reported when the template folder copy fails; none of the later steps run.
                    callback.onFailure("键盘资源拷贝失败");
                }
            }
        });
    }

    /**
     * 写入数据 写文件方法
     * @param path 路径
     * @param image 原皮肤json文件
     * @param id 名字
     */
    private void saveSkinJson(String path ,File image,String id) {
        //转化为json
        Gson gson = new Gson();
        // Serializes the shared currentSkin, not a bean passed in, so the caller must have loaded
        // and changed it first. The file passed as image is the old json, deleted before temp.json
        // is renamed to <id>.json.
        String skinJson = gson.toJson(currentSkin);//转json
        //先写进去一个新的文件，再把老的文件删除，然后更新文件名
        File newImf = new File(path,"temp.json");
        try {
            if (!newImf.exists()){
                newImf.createNewFile();
            }
            FileManager.saveStreamToFile(new FileInputStream(newImf),newImf.getPath());
            FileWriter fileWriter = new FileWriter(newImf);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(skinJson);
            bufferedWriter.close();
            //删除原来的 json,然后 设置文件名字和路径
            image.delete();
            // path may already end with a separator; the result is <skin folder>/<id>.json.
            newImf.renameTo(new File(path + File.separator + id + ".json"));
            // The reload replaces currentSkin with what was just written.
            loadSkinJson(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机设置的颜色转为十六进制颜色值，例如#4cb344
     * @param color 手机的颜色值
     * @return
     */
    public static String toHexColor(int color) {
        // Drops the alpha channel and pads each channel to two lowercase hex digits, e.g.
        // 0xFF4CB344 gives 4c, b3 and 44, so "#4cb344"; a red of 5 becomes "05".
        StringBuffer hex = new StringBuffer();
        String s1 = Integer.toHexString(Color.red(color));
        String s2 = Integer.toHexString(Color.green(color));
        String s3 = Integer.toHexString(Color.blue(color));
        s1 = s1.length() == 1 ? "0" + s1 : s1;
        s2 = s2.length() == 1 ? "0" + s2 : s2;
        s3 = s3.length() == 1 ? "0" + s3 : s3;
        hex.append("#");
        hex.append(s1);
        hex.append(s2);
        hex.append(s3);
        return hex.toString();
    }

    /**
     * Outcome of createSkin: onSuccess gets the new id after the skin json is saved; onFailure
     * gets a reason when a copy or rename step fails.
     */
    public interface DownloadCallback {
        public void onSuccess(String id);
        public void onFailure(String reason);
    }

}
