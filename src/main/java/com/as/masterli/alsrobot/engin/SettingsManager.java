/*
 * Holds app-wide data loaded from assets in static fields: official control-panel workspaces with
 * their playgrounds, CooCoo build images and instruction lists in three languages, and a fixed
 * list of robot faces. Nothing is filled until loadOfficialProjectBeans, loadConstruct and
 * loadOfficialFaceList are called; until then the getters return empty lists or null.
 * loadOfficialProjectBeans reads a plist of names through parseXml, then one workspace JSON and an
 * optional playground JSON per name, and indexes both by board name. The getters return the live
 * static collections, so every caller sees the same objects and any change made to them.
 */
package com.as.masterli.alsrobot.engin;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.bean.Playground;
import com.as.masterli.alsrobot.engin.bean.Workspace;
import com.as.masterli.alsrobot.ui.menu.bean.Market;
import com.as.masterli.alsrobot.ui.model.construct.bean.Construct;
import com.as.masterli.alsrobot.ui.model.create.BoardGroupBean;
import com.as.masterli.alsrobot.ui.model.remote.face.Data.FaceData;
import com.as.masterli.alsrobot.ui.model.remote.face.bean.FaceBean;
import com.as.masterli.alsrobot.utils.AssetsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SettingsManager implements PublicKey {
    /**
     * Instance handed out by getInstance; all data lives in static fields, so the instance itself
     * carries no state.
     */
    private static SettingsManager settingsManager;
    //是否进入界面自动连接
    private static boolean autoConnect = true;
    /**
     * Every loaded workspace, across all boards, in plist order.
     */
    private static List<Workspace> officialCpBeans = new ArrayList<>();

    private static Market market;
    /**
     * Board name to its workspaces; holds the same Workspace objects as officialCpBeans.
     */
    private static Map<String, List<Workspace>> officialCpMaps = new HashMap<>();
    /**
     * Board name to the playground of the first workspace on that board whose playground file was
     * found.
     */
    private static Map<String, Playground> officialPlayMaps = new HashMap<>();
    private static List<Map<String, Object>> robotModelList = new ArrayList<>();
    private static List<Bitmap> zinnobotConstruct = new ArrayList<>();
    private static List<Bitmap> coocooConstruct = new ArrayList<>();
    private static List<Bitmap> coocooNormalConstruct = new ArrayList<>();
    private static List<Construct> cooCooConstructList = new ArrayList<>();
    private static List<Construct> coocooNormalConstructListEN = new ArrayList<>();
    private static List<Construct> coocooNormalConstructListTW = new ArrayList<>();
    private static List<Construct> cooCooConstructListEN = new ArrayList<>();
    private static List<Construct> cooCooConstructListTW = new ArrayList<>();
    private static List<Construct> ZinnobotConstructList = new ArrayList<>();
    private static List<Construct> ZinnobotConstructListEN = new ArrayList<>();
    private static List<Construct> ZinnobotConstructListTW = new ArrayList<>();
    private static List<Construct> coocooNormalConstructList = new ArrayList<>();
    private static Map<String, List<BoardGroupBean>> boardGroupBeansMap;
    /**
     * The robot faces, filled once by loadOfficialFaceList.
     */
    private static List<FaceBean> faceBeanLis = new ArrayList<>();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        // Created lazily without any locking.
        if (settingsManager == null) {
            settingsManager = new SettingsManager();
        }
        return settingsManager;
    }

    public static List<Bitmap> getZinnobotConstruct() {
        // Returns the list itself, not a copy.
        return zinnobotConstruct;
    }

    public static List<Bitmap> getCoocooConstruct() {
        return coocooConstruct;
    }

    public static List<Bitmap> getCoocooNormalConstruct() {
        return coocooNormalConstruct;
    }

    public static List<Construct> getCooCooConstructList() {
        return cooCooConstructList;
    }
    public static List<Construct> getCooCooConstructListEN() {
        return cooCooConstructListEN;
    }

    public static List<Construct> getCooCooConstructListTW() {
        return cooCooConstructListTW;
    }

    public static List<Construct> getZinnobotConstructList() {
        return ZinnobotConstructList;
    }

    public static List<Construct> getZinnobotConstructListEN() {
        return ZinnobotConstructListEN;
    }

    public static List<Construct> getZinnobotConstructListTW() {
        return ZinnobotConstructListTW;
    }

    public static List<Construct> getCooCooNormalConstructList() {
        return coocooNormalConstructList;
    }
    public static List<Construct> getCooCooNormalConstructListEN() {
        return coocooNormalConstructListEN;
    }

    public static List<Construct> getCooCooNormalConstructListTW() {
        return coocooNormalConstructListTW;
    }

    public static void setAutoConnect(boolean autoConnect) {
        SettingsManager.autoConnect = autoConnect;
    }

    public static boolean isAutoConnect() {
        return autoConnect;
    }

    public static void setMarket(Market market) {
        SettingsManager.market = market;
    }

    public static Market getMarket() {
        return market;
    }

    public static Playground getOfficialPlayMaps(String board) {
        return officialPlayMaps.get(board);
    }

    public static List<FaceBean> getFaceBeanLis() {
        return faceBeanLis;
    }

    public static List<Workspace> getOfficialCpBeans(String board) {
        // A null or empty board returns every workspace; otherwise only that board's list, or null
        // when no workspace had that board name.
        if (TextUtils.isEmpty(board)) {
            return officialCpBeans;
        } else {
            return officialCpMaps.get(board);
        }
    }

    public static List<Workspace> getOfficialCpBeans() {
        return officialCpBeans;
    }

    public static void loadOfficialProjectBeans(Context context) {
        String Arrays = AssetsUtil.getFromAssets(context, "settings/MakeblockAppResource/OfficialControlPanels/officialControlPanels.plist");
        // Each string entry of the plist is the name used to build the workspace and playground
        // paths below.
        List<String> jsonNames = parseXml(Arrays);
        for (String jsonName : jsonNames) {
            // The name is trimmed before both paths are built, so for an entry " 5 " the files
            // read are workspace-5.json and playground_5.json.
            String content = AssetsUtil.getFromAssets(context, "settings/MakeblockAppResource/OfficialControlPanels/workspace-" + jsonName.trim() + ".json");
            Workspace workspace = new Gson().fromJson(content, Workspace.class);
            //官方CP与Playground数据一一对应
            String playgroundStr = AssetsUtil.getFromAssets(context, "settings/playground_" + jsonName.trim() + ".json");
            // The playground file is optional: when getFromAssets gives null it is skipped, and
            // the workspace is still added.
            if (playgroundStr != null) {
                Playground playground = new Gson().fromJson(playgroundStr, Playground.class);
                // Keeps only the first playground for a board; later workspaces on the same board
                // do not replace it.
                if (officialPlayMaps.get(workspace.getBoardName()) == null) {
                    officialPlayMaps.put(workspace.getBoardName(), playground);
                }
            }
            // Nothing is cleared beforehand, so a second call adds every workspace again.
            officialCpBeans.add(workspace);
            // Groups by board: the first workspace of a board creates its list and later ones are
            // appended in plist order.
            if (officialCpMaps.get(workspace.getBoardName()) != null) {
                officialCpMaps.get(workspace.getBoardName()).add(workspace);
            } else {
                List<Workspace> workspaces = new ArrayList<>();
                workspaces.add(workspace);
                officialCpMaps.put(workspace.getBoardName(), workspaces);
            }
        }
    }

    public static void loadConstruct(Context context) {
        // The 13 images 0.png to 12.png are loaded only while the list is empty, so repeated calls
        // add no extra images.
        if (coocooConstruct.size() == 0) {
            for (int i = 0; i < 13; i++) {
                coocooConstruct.add(AssetsUtil.getImageFromAssets(context, "settings/MakeblockAppResource/construct/CooCoo/" + i + ".png"));
            }
        }

        String coocooCn = AssetsUtil.getFromAssets(context, "settings/MakeblockAppResource/construct/CooCoo/CooCoo.json");
        // Unlike the images, the three instruction lists are read and replaced on every call; the
        // TypeToken gives Gson the generic List<Construct> type, which a class literal cannot
        // express.
        cooCooConstructList = new Gson().fromJson(coocooCn, new TypeToken<List<Construct>>() {
        }.getType());
        String coocooEn = AssetsUtil.getFromAssets(context, "settings/MakeblockAppResource/construct/CooCoo/CooCoo_en.json");
        cooCooConstructListEN = new Gson().fromJson(coocooEn, new TypeToken<List<Construct>>() {
        }.getType());
        String coocooTw = AssetsUtil.getFromAssets(context, "settings/MakeblockAppResource/construct/CooCoo/CooCoo_tw.json");
        cooCooConstructListTW = new Gson().fromJson(coocooTw, new TypeToken<List<Construct>>() {
        }.getType());

    }

    public static void loadOfficialFaceList() {
        // Filled once: the eight faces are added only while the list is empty, and their order
        // here is their position in the list.
        if (faceBeanLis.size() == 0) {
            // Each face gets an id, small normal and pressed icons, a large expression image and
            // its command from FaceData.
            FaceBean love = new FaceBean();
            love.setFaceId(FaceBean.FaceId.love);
            love.setNormalFaceRes(R.mipmap.expression_s_01);
            love.setSelectFaceRes(R.mipmap.expression_s_01_pressed);
            love.setExpressionRes(R.mipmap.expression_b_01);
            love.setFaceCmd(FaceData.love);
            faceBeanLis.add(love);
            FaceBean smiling = new FaceBean();
            smiling.setFaceId(FaceBean.FaceId.smiling);
            smiling.setNormalFaceRes(R.mipmap.expression_s_02);
            smiling.setSelectFaceRes(R.mipmap.expression_s_02_pressed);
            smiling.setExpressionRes(R.mipmap.expression_b_02);
            smiling.setFaceCmd(FaceData.smiling);
            faceBeanLis.add(smiling);
            FaceBean anger = new FaceBean();
            anger.setFaceId(FaceBean.FaceId.anger);
            anger.setNormalFaceRes(R.mipmap.expression_s_03);
            anger.setSelectFaceRes(R.mipmap.expression_s_03_pressed);
            anger.setExpressionRes(R.mipmap.expression_b_03);
            anger.setFaceCmd(FaceData.anger);
            faceBeanLis.add(anger);

            FaceBean question = new FaceBean();
            question.setFaceId(FaceBean.FaceId.question);
            question.setNormalFaceRes(R.mipmap.expression_s_04);
            question.setSelectFaceRes(R.mipmap.expression_s_04_pressed);
            question.setExpressionRes(R.mipmap.expression_b_04);
            question.setFaceCmd(FaceData.question);
            faceBeanLis.add(question);

            FaceBean amazed = new FaceBean();
            amazed.setFaceId(FaceBean.FaceId.amazed);
            amazed.setNormalFaceRes(R.mipmap.expression_s_05);
            amazed.setSelectFaceRes(R.mipmap.expression_s_05_pressed);
            amazed.setExpressionRes(R.mipmap.expression_b_05);
            amazed.setFaceCmd(FaceData.amazed);
            faceBeanLis.add(amazed);

            FaceBean hoho = new FaceBean();
            hoho.setFaceId(FaceBean.FaceId.hoho);
            hoho.setNormalFaceRes(R.mipmap.expression_s_06);
            hoho.setSelectFaceRes(R.mipmap.expression_s_06_pressed);
            hoho.setExpressionRes(R.mipmap.expression_b_06);
            hoho.setFaceCmd(FaceData.hoho);
            faceBeanLis.add(hoho);

            FaceBean contempt = new FaceBean();
            contempt.setFaceId(FaceBean.FaceId.contempt);
            contempt.setNormalFaceRes(R.mipmap.expression_s_07);
            contempt.setSelectFaceRes(R.mipmap.expression_s_07_pressed);
            contempt.setExpressionRes(R.mipmap.expression_b_07);
            contempt.setFaceCmd(FaceData.contempt);
            faceBeanLis.add(contempt);

            FaceBean no = new FaceBean();
            no.setFaceId(FaceBean.FaceId.no);
            no.setNormalFaceRes(R.mipmap.expression_s_08);
            no.setSelectFaceRes(R.mipmap.expression_s_08_pressed);
            // This face uses expression_b, not a numbered large image like the others.
            no.setExpressionRes(R.mipmap.expression_b);
            no.setFaceCmd(FaceData.no);
            faceBeanLis.add(no);
        }

    }

    /**
     * @param xml XML 内容
     * @return ArrayList<String> 返回根节点下所有 string 标签的内容列表
     */
    private static ArrayList<String> parseXml(String xml) {
        ArrayList<String> tmpAry = new ArrayList<String>();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The whole XML text is parsed in memory from the string.
            Document dt = db.parse(new InputSource(new StringReader(xml)));

            Element element = dt.getDocumentElement(); //获得根节点对象
            // getElementsByTagName matches string elements at any depth under the root, not only
            // direct children, and returns them in document order.
            NodeList list = element.getElementsByTagName("string");//得到根节点下的所有 string 节点

            for (int i = 0; i < list.getLength(); i++) {
                Node subElement = list.item(i); //获得单个子节点内容
                // The first child is the text node between the tags; an empty string element has
                // no child, so getFirstChild gives null and getNodeValue throws
                // NullPointerException, which none of the catches below handle.
                String str = subElement.getFirstChild().getNodeValue(); // 获取开始标签和结束标签之间的内容
                tmpAry.add(str);
            }
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return tmpAry;
    }

}
