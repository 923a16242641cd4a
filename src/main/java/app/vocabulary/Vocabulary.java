package app.vocabulary;

import app.core.engine.media.sound.Action;
import app.core.engine.media.sound.StringWordKey;
import app.core.game.lesson.chinese.audio.indexed.IndexedAction;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one shared Action constant per spoken key, plus a table from nouns to the measure word
 * used when counting them. Each constant is built once when the class loads, so callers compare
 * and pass around the same instances.
 */
public class Vocabulary {
    /**
     * Only the letters b, c, d and e have constants in this run. The letters x and y are declared
     * further down, after the sentence keys. Other letters have no constant in this class.
     */
    public static final Action word_letterB = new StringWordKey("b");
    public static final Action word_letterC = new StringWordKey("c");
    public static final Action word_letterD = new StringWordKey("d");
    public static final Action word_letterE = new StringWordKey("e");
    /**
     * Number keys are "n" followed by the decimal value with no leading zeros, so word_number0
     * wraps "n0" and word_number7 wraps "n7".
     */
    public static final Action word_number0 = new StringWordKey("n0");
    public static final Action word_number1 = new StringWordKey("n1");
    /**
     * The fields are in string order of their names, not numeric order. That is why n10, n100 and
     * n11 sit between n1 and n2. To check whether a number is covered, search for its name rather
     * than relying on position.
     */
    public static final Action word_number10 = new StringWordKey("n10");
    /**
     * n100 is the first of the hundreds. Each hundred sits right after the matching tens value in
     * string order, e.g. n200 follows n20 and n300 follows n30.
     */
    public static final Action word_number100 = new StringWordKey("n100");
    public static final Action word_number11 = new StringWordKey("n11");
    public static final Action word_number12 = new StringWordKey("n12");
    public static final Action word_number13 = new StringWordKey("n13");
    public static final Action word_number14 = new StringWordKey("n14");
    public static final Action word_number15 = new StringWordKey("n15");
    public static final Action word_number16 = new StringWordKey("n16");
    public static final Action word_number17 = new StringWordKey("n17");
    public static final Action word_number18 = new StringWordKey("n18");
    public static final Action word_number19 = new StringWordKey("n19");
    public static final Action word_number2 = new StringWordKey("n2");
    public static final Action word_number20 = new StringWordKey("n20");
    public static final Action word_number200 = new StringWordKey("n200");
    public static final Action word_number21 = new StringWordKey("n21");
    public static final Action word_number22 = new StringWordKey("n22");
    public static final Action word_number23 = new StringWordKey("n23");
    public static final Action word_number24 = new StringWordKey("n24");
    public static final Action word_number25 = new StringWordKey("n25");
    public static final Action word_number26 = new StringWordKey("n26");
    public static final Action word_number27 = new StringWordKey("n27");
    public static final Action word_number28 = new StringWordKey("n28");
    public static final Action word_number29 = new StringWordKey("n29");
    public static final Action word_number3 = new StringWordKey("n3");
    public static final Action word_number30 = new StringWordKey("n30");
    public static final Action word_number300 = new StringWordKey("n300");
    public static final Action word_number31 = new StringWordKey("n31");
    public static final Action word_number32 = new StringWordKey("n32");
    public static final Action word_number33 = new StringWordKey("n33");
    public static final Action word_number34 = new StringWordKey("n34");
    public static final Action word_number35 = new StringWordKey("n35");
    public static final Action word_number36 = new StringWordKey("n36");
    public static final Action word_number37 = new StringWordKey("n37");
    public static final Action word_number38 = new StringWordKey("n38");
    public static final Action word_number39 = new StringWordKey("n39");
    public static final Action word_number4 = new StringWordKey("n4");
    public static final Action word_number40 = new StringWordKey("n40");
    public static final Action word_number400 = new StringWordKey("n400");
    public static final Action word_number41 = new StringWordKey("n41");
    public static final Action word_number42 = new StringWordKey("n42");
    public static final Action word_number43 = new StringWordKey("n43");
    public static final Action word_number44 = new StringWordKey("n44");
    public static final Action word_number45 = new StringWordKey("n45");
    public static final Action word_number46 = new StringWordKey("n46");
    public static final Action word_number47 = new StringWordKey("n47");
    public static final Action word_number48 = new StringWordKey("n48");
    public static final Action word_number49 = new StringWordKey("n49");
    public static final Action word_number5 = new StringWordKey("n5");
    public static final Action word_number50 = new StringWordKey("n50");
    public static final Action word_number500 = new StringWordKey("n500");
    public static final Action word_number51 = new StringWordKey("n51");
    public static final Action word_number52 = new StringWordKey("n52");
    public static final Action word_number53 = new StringWordKey("n53");
    public static final Action word_number54 = new StringWordKey("n54");
    public static final Action word_number55 = new StringWordKey("n55");
    public static final Action word_number56 = new StringWordKey("n56");
    public static final Action word_number57 = new StringWordKey("n57");
    public static final Action word_number58 = new StringWordKey("n58");
    public static final Action word_number59 = new StringWordKey("n59");
    public static final Action word_number6 = new StringWordKey("n6");
    public static final Action word_number60 = new StringWordKey("n60");
    public static final Action word_number600 = new StringWordKey("n600");
    public static final Action word_number61 = new StringWordKey("n61");
    public static final Action word_number62 = new StringWordKey("n62");
    public static final Action word_number63 = new StringWordKey("n63");
    public static final Action word_number64 = new StringWordKey("n64");
    public static final Action word_number65 = new StringWordKey("n65");
    public static final Action word_number66 = new StringWordKey("n66");
    public static final Action word_number67 = new StringWordKey("n67");
    public static final Action word_number68 = new StringWordKey("n68");
    public static final Action word_number69 = new StringWordKey("n69");
    public static final Action word_number7 = new StringWordKey("n7");
    public static final Action word_number70 = new StringWordKey("n70");
    public static final Action word_number700 = new StringWordKey("n700");
    public static final Action word_number71 = new StringWordKey("n71");
    public static final Action word_number72 = new StringWordKey("n72");
    public static final Action word_number73 = new StringWordKey("n73");
    public static final Action word_number74 = new StringWordKey("n74");
    public static final Action word_number75 = new StringWordKey("n75");
    public static final Action word_number76 = new StringWordKey("n76");
    public static final Action word_number77 = new StringWordKey("n77");
    public static final Action word_number78 = new StringWordKey("n78");
    public static final Action word_number79 = new StringWordKey("n79");
    public static final Action word_number8 = new StringWordKey("n8");
    public static final Action word_number80 = new StringWordKey("n80");
    public static final Action word_number800 = new StringWordKey("n800");
    public static final Action word_number81 = new StringWordKey("n81");
    public static final Action word_number82 = new StringWordKey("n82");
    public static final Action word_number83 = new StringWordKey("n83");
    public static final Action word_number84 = new StringWordKey("n84");
    public static final Action word_number85 = new StringWordKey("n85");
    public static final Action word_number86 = new StringWordKey("n86");
    public static final Action word_number87 = new StringWordKey("n87");
    public static final Action word_number88 = new StringWordKey("n88");
    public static final Action word_number89 = new StringWordKey("n89");
    public static final Action word_number9 = new StringWordKey("n9");
    public static final Action word_number90 = new StringWordKey("n90");
    public static final Action word_number900 = new StringWordKey("n900");
    public static final Action word_number91 = new StringWordKey("n91");
    public static final Action word_number92 = new StringWordKey("n92");
    public static final Action word_number93 = new StringWordKey("n93");
    public static final Action word_number94 = new StringWordKey("n94");
    public static final Action word_number95 = new StringWordKey("n95");
    public static final Action word_number96 = new StringWordKey("n96");
    public static final Action word_number97 = new StringWordKey("n97");
    public static final Action word_number98 = new StringWordKey("n98");
    public static final Action word_number99 = new StringWordKey("n99");
    /**
     * Sentence keys are "sentence" plus a five-digit number with leading zeros, e.g.
     * "sentence00401". A lookup string must carry the same padding, since "sentence401" is a
     * different key.
     */
    public static final Action word_sentence00401 = new StringWordKey("sentence00401");
    public static final Action word_sentence00402 = new StringWordKey("sentence00402");
    public static final Action word_sentence00403 = new StringWordKey("sentence00403");
    public static final Action word_sentence00404 = new StringWordKey("sentence00404");
    public static final Action word_sentence00405 = new StringWordKey("sentence00405");
    public static final Action word_sentence00406 = new StringWordKey("sentence00406");
    public static final Action word_sentence00407 = new StringWordKey("sentence00407");
    public static final Action word_sentence00408 = new StringWordKey("sentence00408");
    public static final Action word_sentence00409 = new StringWordKey("sentence00409");
    public static final Action word_sentence00410 = new StringWordKey("sentence00410");
    public static final Action word_sentence00411 = new StringWordKey("sentence00411");
    public static final Action word_sentence00412 = new StringWordKey("sentence00412");
    public static final Action word_sentence00413 = new StringWordKey("sentence00413");
    public static final Action word_sentence00414 = new StringWordKey("sentence00414");
    public static final Action word_sentence00415 = new StringWordKey("sentence00415");
    public static final Action word_sentence00416 = new StringWordKey("sentence00416");
    public static final Action word_sentence00417 = new StringWordKey("sentence00417");
    public static final Action word_sentence00418 = new StringWordKey("sentence00418");
    public static final Action word_sentence00419 = new StringWordKey("sentence00419");
    public static final Action word_sentence00420 = new StringWordKey("sentence00420");
    public static final Action word_sentence00421 = new StringWordKey("sentence00421");
    public static final Action word_sentence00422 = new StringWordKey("sentence00422");
    public static final Action word_sentence00423 = new StringWordKey("sentence00423");
    public static final Action word_sentence00424 = new StringWordKey("sentence00424");
    public static final Action word_sentence00425 = new StringWordKey("sentence00425");
    public static final Action word_sentence00426 = new StringWordKey("sentence00426");
    public static final Action word_sentence00427 = new StringWordKey("sentence00427");
    /**
     * This block runs 00501 to 00520, which is 20 keys. The next key after 00520 is 00701, so
     * 00521 to 00700 have no constant.
     */
    public static final Action word_sentence00501 = new StringWordKey("sentence00501");
    public static final Action word_sentence00502 = new StringWordKey("sentence00502");
    public static final Action word_sentence00503 = new StringWordKey("sentence00503");
    public static final Action word_sentence00504 = new StringWordKey("sentence00504");
    public static final Action word_sentence00505 = new StringWordKey("sentence00505");
    public static final Action word_sentence00506 = new StringWordKey("sentence00506");
    public static final Action word_sentence00507 = new StringWordKey("sentence00507");
    public static final Action word_sentence00508 = new StringWordKey("sentence00508");
    public static final Action word_sentence00509 = new StringWordKey("sentence00509");
    public static final Action word_sentence00510 = new StringWordKey("sentence00510");
    public static final Action word_sentence00511 = new StringWordKey("sentence00511");
    public static final Action word_sentence00512 = new StringWordKey("sentence00512");
    public static final Action word_sentence00513 = new StringWordKey("sentence00513");
    public static final Action word_sentence00514 = new StringWordKey("sentence00514");
    public static final Action word_sentence00515 = new StringWordKey("sentence00515");
    public static final Action word_sentence00516 = new StringWordKey("sentence00516");
    public static final Action word_sentence00517 = new StringWordKey("sentence00517");
    public static final Action word_sentence00518 = new StringWordKey("sentence00518");
    public static final Action word_sentence00519 = new StringWordKey("sentence00519");
    public static final Action word_sentence00520 = new StringWordKey("sentence00520");
    /**
     * This block runs 00701 to 00716, which is 16 keys, and the numbering then jumps to 01301.
     */
    public static final Action word_sentence00701 = new StringWordKey("sentence00701");
    public static final Action word_sentence00702 = new StringWordKey("sentence00702");
    public static final Action word_sentence00703 = new StringWordKey("sentence00703");
    public static final Action word_sentence00704 = new StringWordKey("sentence00704");
    public static final Action word_sentence00705 = new StringWordKey("sentence00705");
    public static final Action word_sentence00706 = new StringWordKey("sentence00706");
    public static final Action word_sentence00707 = new StringWordKey("sentence00707");
    public static final Action word_sentence00708 = new StringWordKey("sentence00708");
    public static final Action word_sentence00709 = new StringWordKey("sentence00709");
    public static final Action word_sentence00710 = new StringWordKey("sentence00710");
    public static final Action word_sentence00711 = new StringWordKey("sentence00711");
    public static final Action word_sentence00712 = new StringWordKey("sentence00712");
    public static final Action word_sentence00713 = new StringWordKey("sentence00713");
    public static final Action word_sentence00714 = new StringWordKey("sentence00714");
    public static final Action word_sentence00715 = new StringWordKey("sentence00715");
    public static final Action word_sentence00716 = new StringWordKey("sentence00716");
    /**
     * This block runs 01301 to 01324, which is 24 keys.
     */
    public static final Action word_sentence01301 = new StringWordKey("sentence01301");
    public static final Action word_sentence01302 = new StringWordKey("sentence01302");
    public static final Action word_sentence01303 = new StringWordKey("sentence01303");
    public static final Action word_sentence01304 = new StringWordKey("sentence01304");
    public static final Action word_sentence01305 = new StringWordKey("sentence01305");
    public static final Action word_sentence01306 = new StringWordKey("sentence01306");
    public static final Action word_sentence01307 = new StringWordKey("sentence01307");
    public static final Action word_sentence01308 = new StringWordKey("sentence01308");
    public static final Action word_sentence01309 = new StringWordKey("sentence01309");
    public static final Action word_sentence01310 = new StringWordKey("sentence01310");
    public static final Action word_sentence01311 = new StringWordKey("sentence01311");
    public static final Action word_sentence01312 = new StringWordKey("sentence01312");
    public static final Action word_sentence01313 = new StringWordKey("sentence01313");
    public static final Action word_sentence01314 = new StringWordKey("sentence01314");
    public static final Action word_sentence01315 = new StringWordKey("sentence01315");
    public static final Action word_sentence01316 = new StringWordKey("sentence01316");
    public static final Action word_sentence01317 = new StringWordKey("sentence01317");
    public static final Action word_sentence01318 = new StringWordKey("sentence01318");
    public static final Action word_sentence01319 = new StringWordKey("sentence01319");
    public static final Action word_sentence01320 = new StringWordKey("sentence01320");
    public static final Action word_sentence01321 = new StringWordKey("sentence01321");
    public static final Action word_sentence01322 = new StringWordKey("sentence01322");
    public static final Action word_sentence01323 = new StringWordKey("sentence01323");
    public static final Action word_sentence01324 = new StringWordKey("sentence01324");
    /**
     * This block runs 01401 to 01405, only 5 keys, and the numbering then jumps to 01501.
     */
    public static final Action word_sentence01401 = new StringWordKey("sentence01401");
    public static final Action word_sentence01402 = new StringWordKey("sentence01402");
    public static final Action word_sentence01403 = new StringWordKey("sentence01403");
    public static final Action word_sentence01404 = new StringWordKey("sentence01404");
    public static final Action word_sentence01405 = new StringWordKey("sentence01405");
    /**
     * This block runs 01501 to 01512, which is 12 keys, and the numbering then jumps to 01901.
     */
    public static final Action word_sentence01501 = new StringWordKey("sentence01501");
    public static final Action word_sentence01502 = new StringWordKey("sentence01502");
    public static final Action word_sentence01503 = new StringWordKey("sentence01503");
    public static final Action word_sentence01504 = new StringWordKey("sentence01504");
    public static final Action word_sentence01505 = new StringWordKey("sentence01505");
    public static final Action word_sentence01506 = new StringWordKey("sentence01506");
    public static final Action word_sentence01507 = new StringWordKey("sentence01507");
    public static final Action word_sentence01508 = new StringWordKey("sentence01508");
    public static final Action word_sentence01509 = new StringWordKey("sentence01509");
    public static final Action word_sentence01510 = new StringWordKey("sentence01510");
    public static final Action word_sentence01511 = new StringWordKey("sentence01511");
    public static final Action word_sentence01512 = new StringWordKey("sentence01512");
    /**
     * This block runs 01901 to 01909, which is 9 keys, and it is the last sentence block.
     */
    public static final Action word_sentence01901 = new StringWordKey("sentence01901");
    public static final Action word_sentence01902 = new StringWordKey("sentence01902");
    public static final Action word_sentence01903 = new StringWordKey("sentence01903");
    public static final Action word_sentence01904 = new StringWordKey("sentence01904");
    public static final Action word_sentence01905 = new StringWordKey("sentence01905");
    public static final Action word_sentence01906 = new StringWordKey("sentence01906");
    public static final Action word_sentence01907 = new StringWordKey("sentence01907");
    public static final Action word_sentence01908 = new StringWordKey("sentence01908");
    public static final Action word_sentence01909 = new StringWordKey("sentence01909");
    /**
     * x and y sit here because their field names, word_letterX and word_letterY, sort after
     * word_sentence. They are not kept next to b to e.
     */
    public static final Action word_letterX = new StringWordKey("x");
    public static final Action word_letterY = new StringWordKey("y");
    /**
     * From here the keys are Chinese text, listed in Unicode code-point order of the key. For
     * example, 一 (U+4E00) comes before 七 (U+4E03), and 龙 (U+9F99) is last.
     */
    public static final Action word_一 = new StringWordKey("一");
    public static final Action word_一个 = new StringWordKey("一个");
    public static final Action word_一叶障目 = new StringWordKey("一叶障目");
    public static final Action word_一场空 = new StringWordKey("一场空");
    public static final Action word_一堆 = new StringWordKey("一堆");
    public static final Action word_一寸光阴一寸金 = new StringWordKey("一寸光阴一寸金");
    public static final Action word_一岁一枯荣 = new StringWordKey("一岁一枯荣");
    public static final Action word_一干二净 = new StringWordKey("一干二净");
    public static final Action word_一年之计在于春 = new StringWordKey("一年之计在于春");
    public static final Action word_一把 = new StringWordKey("一把");
    public static final Action word_一日之计在于晨 = new StringWordKey("一日之计在于晨");
    public static final Action word_一日千里 = new StringWordKey("一日千里");
    public static final Action word_一朝一夕 = new StringWordKey("一朝一夕");
    public static final Action word_一杯 = new StringWordKey("一杯");
    public static final Action word_一杯半 = new StringWordKey("一杯半");
    public static final Action word_一样高 = new StringWordKey("一样高");
    public static final Action word_一次 = new StringWordKey("一次");
    public static final Action word_一碧万顷 = new StringWordKey("一碧万顷");
    public static final Action word_七上八下 = new StringWordKey("七上八下");
    public static final Action word_七个 = new StringWordKey("七个");
    public static final Action word_七个人 = new StringWordKey("七个人");
    public static final Action word_七岁 = new StringWordKey("七岁");
    public static final Action word_七拼八凑 = new StringWordKey("七拼八凑");
    public static final Action word_万水千山 = new StringWordKey("万水千山");
    /**
     * Order is decided character by character. That is why 三个 comes before 三个臭皮匠, which comes
     * before 三十六计: 个 is U+4E2A and 十 is U+5341.
     */
    public static final Action word_三 = new StringWordKey("三");
    public static final Action word_三个 = new StringWordKey("三个");
    public static final Action word_三个臭皮匠 = new StringWordKey("三个臭皮匠");
    public static final Action word_三十六计 = new StringWordKey("三十六计");
    public static final Action word_三块 = new StringWordKey("三块");
    public static final Action word_三堆 = new StringWordKey("三堆");
    public static final Action word_三层 = new StringWordKey("三层");
    public static final Action word_三棱柱 = new StringWordKey("三棱柱");
    public static final Action word_三次 = new StringWordKey("三次");
    public static final Action word_三角形 = new StringWordKey("三角形");
    public static final Action word_上 = new StringWordKey("上");
    public static final Action word_上面 = new StringWordKey("上面");
    public static final Action word_下午 = new StringWordKey("下午");
    public static final Action word_下面 = new StringWordKey("下面");
    public static final Action word_不 = new StringWordKey("不");
    public static final Action word_不倒翁 = new StringWordKey("不倒翁");
    public static final Action word_不入虎穴 = new StringWordKey("不入虎穴");
    public static final Action word_不喜欢吃草 = new StringWordKey("不喜欢吃草");
    public static final Action word_不声不响 = new StringWordKey("不声不响");
    public static final Action word_不是有希望的 = new StringWordKey("不是有希望的");
    public static final Action word_不是没有希望的 = new StringWordKey("不是没有希望的");
    public static final Action word_不毛之地 = new StringWordKey("不毛之地");
    public static final Action word_不自量力 = new StringWordKey("不自量力");
    public static final Action word_东西 = new StringWordKey("东西");
    public static final Action word_两 = new StringWordKey("两");
    public static final Action word_两个 = new StringWordKey("两个");
    public static final Action word_两半 = new StringWordKey("两半");
    public static final Action word_两堆 = new StringWordKey("两堆");
    public static final Action word_两杯 = new StringWordKey("两杯");
    public static final Action word_两次 = new StringWordKey("两次");
    public static final Action word_个 = new StringWordKey("个");
    public static final Action word_中指 = new StringWordKey("中指");
    public static final Action word_举头望明月 = new StringWordKey("举头望明月");
    public static final Action word_乌 = new StringWordKey("乌");
    public static final Action word_乌云 = new StringWordKey("乌云");
    public static final Action word_乓 = new StringWordKey("乓");
    public static final Action word_九个 = new StringWordKey("九个");
    public static final Action word_九岁 = new StringWordKey("九岁");
    public static final Action word_九点 = new StringWordKey("九点");
    public static final Action word_书 = new StringWordKey("书");
    public static final Action word_书包 = new StringWordKey("书包");
    public static final Action word_书法 = new StringWordKey("书法");
    public static final Action word_了吗 = new StringWordKey("了吗");
    public static final Action word_争分夺秒 = new StringWordKey("争分夺秒");
    public static final Action word_二 = new StringWordKey("二");
    /**
     * Counting phrases such as 二十个 and 二十分钟 are whole keys of their own. They are not assembled
     * here from a number key and a measure word.
     */
    public static final Action word_二十个 = new StringWordKey("二十个");
    public static final Action word_二十位 = new StringWordKey("二十位");
    public static final Action word_二十分钟 = new StringWordKey("二十分钟");
    public static final Action word_于心不安 = new StringWordKey("于心不安");
    public static final Action word_云 = new StringWordKey("云");
    public static final Action word_五 = new StringWordKey("五");
    public static final Action word_五个 = new StringWordKey("五个");
    public static final Action word_五个人 = new StringWordKey("五个人");
    public static final Action word_五位 = new StringWordKey("五位");
    public static final Action word_五分钟 = new StringWordKey("五分钟");
    public static final Action word_五层 = new StringWordKey("五层");
    public static final Action word_五岁 = new StringWordKey("五岁");
    public static final Action word_五次 = new StringWordKey("五次");
    public static final Action word_五湖四海 = new StringWordKey("五湖四海");
    public static final Action word_五脏俱全 = new StringWordKey("五脏俱全");
    public static final Action word_五边形 = new StringWordKey("五边形");
    public static final Action word_五颜六色 = new StringWordKey("五颜六色");
    public static final Action word_井底之蛙 = new StringWordKey("井底之蛙");
    public static final Action word_交 = new StringWordKey("交");
    public static final Action word_交通工具 = new StringWordKey("交通工具");
    public static final Action word_人 = new StringWordKey("人");
    public static final Action word_人人喊打 = new StringWordKey("人人喊打");
    public static final Action word_人来人往 = new StringWordKey("人来人往");
    public static final Action word_人生 = new StringWordKey("人生");
    public static final Action word_今天 = new StringWordKey("今天");
    /**
     * Sentences that differ only by a negation, like the four 今天他…来 keys, are each a separate key.
     * A missing variant has to be added as its own constant.
     */
    public static final Action word_今天他不会不来 = new StringWordKey("今天他不会不来");
    public static final Action word_今天他不会来 = new StringWordKey("今天他不会来");
    public static final Action word_今天他会不来 = new StringWordKey("今天他会不来");
    public static final Action word_今天他会来 = new StringWordKey("今天他会来");
    public static final Action word_他 = new StringWordKey("他");
    public static final Action word_他不可能不辛苦 = new StringWordKey("他不可能不辛苦");
    public static final Action word_他不可能辛苦 = new StringWordKey("他不可能辛苦");
    public static final Action word_他们在海边游泳 = new StringWordKey("他们在海边游泳");
    public static final Action word_他好像很不开心 = new StringWordKey("他好像很不开心");
    public static final Action word_他没有考好 = new StringWordKey("他没有考好");
    public static final Action word_他的脸红的像苹果 = new StringWordKey("他的脸红的像苹果");
    public static final Action word_他考得不好 = new StringWordKey("他考得不好");
    public static final Action word_他考得不错 = new StringWordKey("他考得不错");
    public static final Action word_他考得很好 = new StringWordKey("他考得很好");
    public static final Action word_他肯定不辛苦 = new StringWordKey("他肯定不辛苦");
    public static final Action word_他肯定非常辛苦 = new StringWordKey("他肯定非常辛苦");
    public static final Action word_件 = new StringWordKey("件");
    public static final Action word_伞 = new StringWordKey("伞");
    public static final Action word_伤心地 = new StringWordKey("伤心地");
    public static final Action word_伸长 = new StringWordKey("伸长");
    public static final Action word_低头思故乡 = new StringWordKey("低头思故乡");
    public static final Action word_你 = new StringWordKey("你");
    public static final Action word_你不应该知道这件事 = new StringWordKey("你不应该知道这件事");
    public static final Action word_你应该知道这件事 = new StringWordKey("你应该知道这件事");
    public static final Action word_你的 = new StringWordKey("你的");
    public static final Action word_你难道不知道这件事吗 = new StringWordKey("你难道不知道这件事吗");
    public static final Action word_你难道知道这件事吗 = new StringWordKey("你难道知道这件事吗");
    public static final Action word_保龄球 = new StringWordKey("保龄球");
    public static final Action word_偷鸡不成 = new StringWordKey("偷鸡不成");
    public static final Action word_傍晚 = new StringWordKey("傍晚");
    public static final Action word_儿子 = new StringWordKey("儿子");
    public static final Action word_兔 = new StringWordKey("兔");
    public static final Action word_兔子 = new StringWordKey("兔子");
    public static final Action word_入木三分 = new StringWordKey("入木三分");
    public static final Action word_全 = new StringWordKey("全");
    public static final Action word_八个 = new StringWordKey("八个");
    public static final Action word_八仙过海 = new StringWordKey("八仙过海");
    public static final Action word_八岁 = new StringWordKey("八岁");
    public static final Action word_八度 = new StringWordKey("八度");
    public static final Action word_六个 = new StringWordKey("六个");
    public static final Action word_六个人 = new StringWordKey("六个人");
    public static final Action word_六层 = new StringWordKey("六层");
    public static final Action word_六岁 = new StringWordKey("六岁");
    public static final Action word_六度 = new StringWordKey("六度");
    public static final Action word_六棱柱 = new StringWordKey("六棱柱");
    public static final Action word_兰 = new StringWordKey("兰");
    public static final Action word_兵 = new StringWordKey("兵");
    public static final Action word_再见 = new StringWordKey("再见");
    public static final Action word_写出 = new StringWordKey("写出");
    public static final Action word_冬天 = new StringWordKey("冬天");
    public static final Action word_冰 = new StringWordKey("冰");
    public static final Action word_冰箱 = new StringWordKey("冰箱");
    public static final Action word_减 = new StringWordKey("减");
    public static final Action word_几 = new StringWordKey("几");
    public static final Action word_刀 = new StringWordKey("刀");
    public static final Action word_分 = new StringWordKey("分");
    public static final Action word_刷 = new StringWordKey("刷");
    public static final Action word_刺猬 = new StringWordKey("刺猬");
    public static final Action word_刻舟求剑 = new StringWordKey("刻舟求剑");
    public static final Action word_前面 = new StringWordKey("前面");
    public static final Action word_副 = new StringWordKey("副");
    public static final Action word_加 = new StringWordKey("加");
    public static final Action word_动听的 = new StringWordKey("动听的");
    public static final Action word_动物 = new StringWordKey("动物");
    public static final Action word_动物园大门 = new StringWordKey("动物园大门");
    public static final Action word_勤奋 = new StringWordKey("勤奋");
    public static final Action word_勺子 = new StringWordKey("勺子");
    public static final Action word_勿施于人 = new StringWordKey("勿施于人");
    public static final Action word_包 = new StringWordKey("包");
    public static final Action word_北京 = new StringWordKey("北京");
    public static final Action word_匹 = new StringWordKey("匹");
    public static final Action word_十 = new StringWordKey("十");
    public static final Action word_十一点 = new StringWordKey("十一点");
    public static final Action word_十个 = new StringWordKey("十个");
    public static final Action word_十二度 = new StringWordKey("十二度");
    public static final Action word_十五个吊桶打水 = new StringWordKey("十五个吊桶打水");
    public static final Action word_十五位 = new StringWordKey("十五位");
    public static final Action word_十五分钟 = new StringWordKey("十五分钟");
    public static final Action word_十位 = new StringWordKey("十位");
    public static final Action word_十六个 = new StringWordKey("十六个");
    public static final Action word_十分钟 = new StringWordKey("十分钟");
    public static final Action word_十岁 = new StringWordKey("十岁");
    public static final Action word_十度 = new StringWordKey("十度");
    public static final Action word_十点 = new StringWordKey("十点");
    public static final Action word_千辛万苦 = new StringWordKey("千辛万苦");
    public static final Action word_千里之行 = new StringWordKey("千里之行");
    public static final Action word_升起 = new StringWordKey("升起");
    public static final Action word_午 = new StringWordKey("午");
    public static final Action word_半圆 = new StringWordKey("半圆");
    public static final Action word_半杯 = new StringWordKey("半杯");
    public static final Action word_南征北战 = new StringWordKey("南征北战");
    public static final Action word_卧钩 = new StringWordKey("卧钩");
    public static final Action word_去路 = new StringWordKey("去路");
    public static final Action word_去过 = new StringWordKey("去过");
    public static final Action word_参差不齐 = new StringWordKey("参差不齐");
    /**
     * 双 is one of the measure words used as a value in wordIndex below, for 鞋子 and 袜子. Renaming or
     * removing this field breaks the static block.
     */
    public static final Action word_双 = new StringWordKey("双");
    public static final Action word_发表 = new StringWordKey("发表");
    public static final Action word_叔叔 = new StringWordKey("叔叔");
    public static final Action word_口袋 = new StringWordKey("口袋");
    /**
     * 只 is the measure word most animals map to in wordIndex. Removing it would leave the static
     * block unable to compile.
     */
    public static final Action word_只 = new StringWordKey("只");
    public static final Action word_叫声 = new StringWordKey("叫声");
    public static final Action word_可爱的 = new StringWordKey("可爱的");
    public static final Action word_右面 = new StringWordKey("右面");
    public static final Action word_叶 = new StringWordKey("叶");
    public static final Action word_叶公好龙 = new StringWordKey("叶公好龙");
    public static final Action word_叶子 = new StringWordKey("叶子");
    public static final Action word_吃 = new StringWordKey("吃");
    public static final Action word_吃一堑 = new StringWordKey("吃一堑");
    public static final Action word_吃完了 = new StringWordKey("吃完了");
    public static final Action word_各显神通 = new StringWordKey("各显神通");
    public static final Action word_名额 = new StringWordKey("名额");
    public static final Action word_后 = new StringWordKey("后");
    public static final Action word_后面 = new StringWordKey("后面");
    public static final Action word_吗 = new StringWordKey("吗");
    public static final Action word_呀 = new StringWordKey("呀");
    public static final Action word_呜呜 = new StringWordKey("呜呜");
    public static final Action word_呱呱 = new StringWordKey("呱呱");
    public static final Action word_呼呼 = new StringWordKey("呼呼");
    public static final Action word_和和气气地 = new StringWordKey("和和气气地");
    public static final Action word_和尚打伞 = new StringWordKey("和尚打伞");
    public static final Action word_咕嘟 = new StringWordKey("咕嘟");
    public static final Action word_咚咚 = new StringWordKey("咚咚");
    public static final Action word_哈哈 = new StringWordKey("哈哈");
    public static final Action word_哗哗 = new StringWordKey("哗哗");
    public static final Action word_哥哥 = new StringWordKey("哥哥");
    public static final Action word_喜欢吃草 = new StringWordKey("喜欢吃草");
    public static final Action word_喵喵 = new StringWordKey("喵喵");
    public static final Action word_嗒嗒 = new StringWordKey("嗒嗒");
    public static final Action word_嘴巴 = new StringWordKey("嘴巴");
    public static final Action word_噼啪 = new StringWordKey("噼啪");
    public static final Action word_四 = new StringWordKey("四");
    public static final Action word_四个 = new StringWordKey("四个");
    public static final Action word_四个人 = new StringWordKey("四个人");
    public static final Action word_四块 = new StringWordKey("四块");
    public static final Action word_四堆 = new StringWordKey("四堆");
    public static final Action word_四层 = new StringWordKey("四层");
    public static final Action word_四岁 = new StringWordKey("四岁");
    public static final Action word_四棱柱 = new StringWordKey("四棱柱");
    public static final Action word_四次 = new StringWordKey("四次");
    public static final Action word_回头 = new StringWordKey("回头");
    public static final Action word_回家 = new StringWordKey("回家");
    public static final Action word_因 = new StringWordKey("因");
    public static final Action word_因小失大 = new StringWordKey("因小失大");
    public static final Action word_团结 = new StringWordKey("团结");
    public static final Action word_困难 = new StringWordKey("困难");
    public static final Action word_围巾 = new StringWordKey("围巾");
    public static final Action word_圆形 = new StringWordKey("圆形");
    public static final Action word_圆柱 = new StringWordKey("圆柱");
    public static final Action word_圆点 = new StringWordKey("圆点");
    public static final Action word_圆锥 = new StringWordKey("圆锥");
    public static final Action word_圈 = new StringWordKey("圈");
    public static final Action word_土 = new StringWordKey("土");
    public static final Action word_土豆 = new StringWordKey("土豆");
    public static final Action word_圣诞树 = new StringWordKey("圣诞树");
    public static final Action word_在 = new StringWordKey("在");
    public static final Action word_地方 = new StringWordKey("地方");
    public static final Action word_墙 = new StringWordKey("墙");
    public static final Action word_墙上 = new StringWordKey("墙上");
    public static final Action word_士兵 = new StringWordKey("士兵");
    public static final Action word_处处闻啼鸟 = new StringWordKey("处处闻啼鸟");
    public static final Action word_夏 = new StringWordKey("夏");
    public static final Action word_夏天 = new StringWordKey("夏天");
    public static final Action word_外公 = new StringWordKey("外公");
    public static final Action word_外公和外婆 = new StringWordKey("外公和外婆");
    public static final Action word_外公和爷爷 = new StringWordKey("外公和爷爷");
    public static final Action word_外婆 = new StringWordKey("外婆");
    public static final Action word_外婆和奶奶 = new StringWordKey("外婆和奶奶");
    public static final Action word_夜来风雨声 = new StringWordKey("夜来风雨声");
    public static final Action word_大 = new StringWordKey("大");
    public static final Action word_大三角形 = new StringWordKey("大三角形");
    public static final Action word_大失所望 = new StringWordKey("大失所望");
    public static final Action word_大材小用 = new StringWordKey("大材小用");
    public static final Action word_大脑 = new StringWordKey("大脑");
    public static final Action word_大衣 = new StringWordKey("大衣");
    public static final Action word_大象 = new StringWordKey("大象");
    public static final Action word_大门 = new StringWordKey("大门");
    public static final Action word_大雁飞向南方 = new StringWordKey("大雁飞向南方");
    public static final Action word_大雨 = new StringWordKey("大雨");
    public static final Action word_天上的云像峰峦 = new StringWordKey("天上的云像峰峦");
    public static final Action word_天空 = new StringWordKey("天空");
    public static final Action word_天罗地网 = new StringWordKey("天罗地网");
    public static final Action word_太阳 = new StringWordKey("太阳");
    public static final Action word_太阳会发光会发热是个大火球 = new StringWordKey("太阳会发光会发热是个大火球");
    public static final Action word_太阳镜 = new StringWordKey("太阳镜");
    /**
     * 头 is the measure word wordIndex gives to 奶牛.
     */
    public static final Action word_头 = new StringWordKey("头");
    public static final Action word_奶奶 = new StringWordKey("奶奶");
    public static final Action word_奶牛 = new StringWordKey("奶牛");
    public static final Action word_好 = new StringWordKey("好");
    public static final Action word_如花似玉 = new StringWordKey("如花似玉");
    public static final Action word_妈妈 = new StringWordKey("妈妈");
    public static final Action word_妈妈在做三明治 = new StringWordKey("妈妈在做三明治");
    public static final Action word_妹妹 = new StringWordKey("妹妹");
    public static final Action word_始于足下 = new StringWordKey("始于足下");
    public static final Action word_姐姐 = new StringWordKey("姐姐");
    public static final Action word_姑姑 = new StringWordKey("姑姑");
    public static final Action word_娃娃 = new StringWordKey("娃娃");
    public static final Action word_嫩绿的 = new StringWordKey("嫩绿的");
    public static final Action word_子 = new StringWordKey("子");
    public static final Action word_孔夫子搬家 = new StringWordKey("孔夫子搬家");
    public static final Action word_孔融让梨 = new StringWordKey("孔融让梨");
    public static final Action word_孙悟空的本领可真大 = new StringWordKey("孙悟空的本领可真大");
    public static final Action word_孝敬父母 = new StringWordKey("孝敬父母");
    public static final Action word_孟母三迁 = new StringWordKey("孟母三迁");
    public static final Action word_守 = new StringWordKey("守");
    public static final Action word_守株待兔 = new StringWordKey("守株待兔");
    public static final Action word_实现 = new StringWordKey("实现");
    public static final Action word_家 = new StringWordKey("家");
    public static final Action word_家具 = new StringWordKey("家具");
    public static final Action word_寄居蟹 = new StringWordKey("寄居蟹");
    public static final Action word_寒风吹在脸上像刀割似的 = new StringWordKey("寒风吹在脸上像刀割似的");
    public static final Action word_寸草不生 = new StringWordKey("寸草不生");
    public static final Action word_寸金难买寸光阴 = new StringWordKey("寸金难买寸光阴");
    public static final Action word_对不起 = new StringWordKey("对不起");
    public static final Action word_尊老爱幼 = new StringWordKey("尊老爱幼");
    public static final Action word_小 = new StringWordKey("小");
    public static final Action word_小三角形 = new StringWordKey("小三角形");
    public static final Action word_小指 = new StringWordKey("小指");
    public static final Action word_小明 = new StringWordKey("小明");
    public static final Action word_小朋友们在堆雪人 = new StringWordKey("小朋友们在堆雪人");
    public static final Action word_小河 = new StringWordKey("小河");
    public static final Action word_小狗 = new StringWordKey("小狗");
    public static final Action word_小猪 = new StringWordKey("小猪");
    public static final Action word_小猫 = new StringWordKey("小猫");
    public static final Action word_小红 = new StringWordKey("小红");
    public static final Action word_小羊 = new StringWordKey("小羊");
    public static final Action word_小花 = new StringWordKey("小花");
    public static final Action word_小芳 = new StringWordKey("小芳");
    public static final Action word_小虫 = new StringWordKey("小虫");
    public static final Action word_小鱼 = new StringWordKey("小鱼");
    public static final Action word_小鸟 = new StringWordKey("小鸟");
    public static final Action word_小鸟依人 = new StringWordKey("小鸟依人");
    public static final Action word_小鸟在枝头唱歌 = new StringWordKey("小鸟在枝头唱歌");
    public static final Action word_尺子 = new StringWordKey("尺子");
    public static final Action word_尽是书 = new StringWordKey("尽是书");
    public static final Action word_尾巴 = new StringWordKey("尾巴");
    public static final Action word_山 = new StringWordKey("山");
    public static final Action word_山上的枫叶红了 = new StringWordKey("山上的枫叶红了");
    public static final Action word_山竹 = new StringWordKey("山竹");
    public static final Action word_工程车黄色 = new StringWordKey("工程车黄色");
    public static final Action word_左 = new StringWordKey("左");
    public static final Action word_左手 = new StringWordKey("左手");
    public static final Action word_左邻右舍 = new StringWordKey("左邻右舍");
    public static final Action word_左面 = new StringWordKey("左面");
    public static final Action word_巨嘴鸟 = new StringWordKey("巨嘴鸟");
    public static final Action word_己所不欲 = new StringWordKey("己所不欲");
    public static final Action word_巴 = new StringWordKey("巴");
    public static final Action word_布 = new StringWordKey("布");
    public static final Action word_布告 = new StringWordKey("布告");
    public static final Action word_师 = new StringWordKey("师");
    public static final Action word_带领 = new StringWordKey("带领");
    public static final Action word_帮助别人 = new StringWordKey("帮助别人");
    public static final Action word_帽子 = new StringWordKey("帽子");
    public static final Action word_床 = new StringWordKey("床");
    public static final Action word_床上 = new StringWordKey("床上");
    public static final Action word_床前明月光 = new StringWordKey("床前明月光");
    public static final Action word_开心 = new StringWordKey("开心");
    public static final Action word_开怀大笑 = new StringWordKey("开怀大笑");
    public static final Action word_异口同声 = new StringWordKey("异口同声");
    public static final Action word_引起 = new StringWordKey("引起");
    public static final Action word_弟弟 = new StringWordKey("弟弟");
    public static final Action word_张开 = new StringWordKey("张开");
    public static final Action word_弯弯的小河像一条彩带 = new StringWordKey("弯弯的小河像一条彩带");
    public static final Action word_弯弯的月儿像小船 = new StringWordKey("弯弯的月儿像小船");
    public static final Action word_弹了 = new StringWordKey("弹了");
    public static final Action word_当局者迷 = new StringWordKey("当局者迷");
    public static final Action word_待 = new StringWordKey("待");
    public static final Action word_心 = new StringWordKey("心");
    public static final Action word_心形 = new StringWordKey("心形");
    public static final Action word_心灵手巧 = new StringWordKey("心灵手巧");
    public static final Action word_心脏 = new StringWordKey("心脏");
    public static final Action word_怎么 = new StringWordKey("怎么");
    public static final Action word_怒气冲天 = new StringWordKey("怒气冲天");
    public static final Action word_思 = new StringWordKey("思");
    public static final Action word_悠悠球 = new StringWordKey("悠悠球");
    public static final Action word_惊弓之鸟 = new StringWordKey("惊弓之鸟");
    public static final Action word_意 = new StringWordKey("意");
    public static final Action word_意见 = new StringWordKey("意见");
    public static final Action word_慢吞吞地 = new StringWordKey("慢吞吞地");
    public static final Action word_憨 = new StringWordKey("憨");
    public static final Action word_我 = new StringWordKey("我");
    public static final Action word_我不是个坏学生 = new StringWordKey("我不是个坏学生");
    public static final Action word_我不是个好学生 = new StringWordKey("我不是个好学生");
    public static final Action word_我们 = new StringWordKey("我们");
    public static final Action word_我喜欢吃糖 = new StringWordKey("我喜欢吃糖");
    public static final Action word_我是个坏学生 = new StringWordKey("我是个坏学生");
    public static final Action word_我是个好学生 = new StringWordKey("我是个好学生");
    public static final Action word_我要睡觉了 = new StringWordKey("我要睡觉了");
    public static final Action word_戴了帽子 = new StringWordKey("戴了帽子");
    public static final Action word_戴了眼镜 = new StringWordKey("戴了眼镜");
    public static final Action word_房子真大 = new StringWordKey("房子真大");
    public static final Action word_手 = new StringWordKey("手");
    public static final Action word_手套 = new StringWordKey("手套");
    public static final Action word_手心 = new StringWordKey("手心");
    public static final Action word_手指 = new StringWordKey("手指");
    public static final Action word_手臂 = new StringWordKey("手臂");
    public static final Action word_扑通 = new StringWordKey("扑通");
    public static final Action word_打开天窗 = new StringWordKey("打开天窗");
    public static final Action word_打破砂锅 = new StringWordKey("打破砂锅");
    public static final Action word_把 = new StringWordKey("把");
    public static final Action word_抠 = new StringWordKey("抠");
    public static final Action word_披上 = new StringWordKey("披上");
    public static final Action word_抬起 = new StringWordKey("抬起");
    public static final Action word_抱着 = new StringWordKey("抱着");
    public static final Action word_拇指 = new StringWordKey("拇指");
    public static final Action word_拨浪鼓 = new StringWordKey("拨浪鼓");
    public static final Action word_拿出 = new StringWordKey("拿出");
    public static final Action word_挡住 = new StringWordKey("挡住");
    public static final Action word_捞 = new StringWordKey("捞");
    public static final Action word_捧着 = new StringWordKey("捧着");
    public static final Action word_捺 = new StringWordKey("捺");
    public static final Action word_掌声 = new StringWordKey("掌声");
    public static final Action word_排球 = new StringWordKey("排球");
    public static final Action word_掩 = new StringWordKey("掩");
    public static final Action word_掩耳盗铃 = new StringWordKey("掩耳盗铃");
    public static final Action word_掰 = new StringWordKey("掰");
    public static final Action word_提 = new StringWordKey("提");
    public static final Action word_提心吊胆 = new StringWordKey("提心吊胆");
    public static final Action word_提高 = new StringWordKey("提高");
    public static final Action word_揠苗助长 = new StringWordKey("揠苗助长");
    public static final Action word_搬走 = new StringWordKey("搬走");
    public static final Action word_撇 = new StringWordKey("撇");
    public static final Action word_撇点 = new StringWordKey("撇点");
    public static final Action word_撞击 = new StringWordKey("撞击");
    public static final Action word_擦了 = new StringWordKey("擦了");
    public static final Action word_救护车白色 = new StringWordKey("救护车白色");
    public static final Action word_教室 = new StringWordKey("教室");
    public static final Action word_数数 = new StringWordKey("数数");
    public static final Action word_斑马 = new StringWordKey("斑马");
    public static final Action word_斜钩 = new StringWordKey("斜钩");
    public static final Action word_方案 = new StringWordKey("方案");
    public static final Action word_旁观者清 = new StringWordKey("旁观者清");
    public static final Action word_旁边 = new StringWordKey("旁边");
    public static final Action word_无名指 = new StringWordKey("无名指");
    public static final Action word_无法无天 = new StringWordKey("无法无天");
    public static final Action word_日 = new StringWordKey("日");
    public static final Action word_日出 = new StringWordKey("日出");
    public static final Action word_日月经天 = new StringWordKey("日月经天");
    public static final Action word_早上好 = new StringWordKey("早上好");
    public static final Action word_早晨 = new StringWordKey("早晨");
    public static final Action word_时不再来 = new StringWordKey("时不再来");
    public static final Action word_时间 = new StringWordKey("时间");
    public static final Action word_明天 = new StringWordKey("明天");
    public static final Action word_星星 = new StringWordKey("星星");
    /**
     * The days of the week follow code-point order, not calendar order. 星期三 comes before 星期二
     * because 三 (U+4E09) is below 二 (U+4E8C).
     */
    public static final Action word_星期一 = new StringWordKey("星期一");
    public static final Action word_星期三 = new StringWordKey("星期三");
    public static final Action word_星期二 = new StringWordKey("星期二");
    public static final Action word_星期五 = new StringWordKey("星期五");
    public static final Action word_星期六 = new StringWordKey("星期六");
    public static final Action word_星期四 = new StringWordKey("星期四");
    public static final Action word_星期天 = new StringWordKey("星期天");
    public static final Action word_春天 = new StringWordKey("春天");
    public static final Action word_春眠不觉晓 = new StringWordKey("春眠不觉晓");
    public static final Action word_春风吹又生 = new StringWordKey("春风吹又生");
    public static final Action word_是她的眼珠 = new StringWordKey("是她的眼珠");
    public static final Action word_是山坡上的桃花 = new StringWordKey("是山坡上的桃花");
    public static final Action word_是果园里的梨花 = new StringWordKey("是果园里的梨花");
    public static final Action word_是田野里的油菜花 = new StringWordKey("是田野里的油菜花");
    public static final Action word_晒 = new StringWordKey("晒");
    public static final Action word_晒了 = new StringWordKey("晒了");
    public static final Action word_曲项向天歌 = new StringWordKey("曲项向天歌");
    public static final Action word_月 = new StringWordKey("月");
    public static final Action word_月球 = new StringWordKey("月球");
    public static final Action word_有 = new StringWordKey("有");
    public static final Action word_有福同享 = new StringWordKey("有福同享");
    public static final Action word_有空 = new StringWordKey("有空");
    public static final Action word_有难同当 = new StringWordKey("有难同当");
    public static final Action word_朋友 = new StringWordKey("朋友");
    public static final Action word_服装 = new StringWordKey("服装");
    public static final Action word_木 = new StringWordKey("木");
    public static final Action word_木头 = new StringWordKey("木头");
    public static final Action word_木棒 = new StringWordKey("木棒");
    public static final Action word_木瓜 = new StringWordKey("木瓜");
    public static final Action word_机不可失 = new StringWordKey("机不可失");
    /**
     * 条 is the value wordIndex gives to 狗, 蚯蚓, 金鱼 and 围巾.
     */
    public static final Action word_条 = new StringWordKey("条");
    public static final Action word_杯弓蛇影 = new StringWordKey("杯弓蛇影");
    public static final Action word_松鼠 = new StringWordKey("松鼠");
    public static final Action word_果 = new StringWordKey("果");
    public static final Action word_柔软的 = new StringWordKey("柔软的");
    public static final Action word_柠檬 = new StringWordKey("柠檬");
    public static final Action word_柳树发出了新芽 = new StringWordKey("柳树发出了新芽");
    public static final Action word_柿子 = new StringWordKey("柿子");
    public static final Action word_树 = new StringWordKey("树");
    public static final Action word_树叶 = new StringWordKey("树叶");
    public static final Action word_树木 = new StringWordKey("树木");
    public static final Action word_株 = new StringWordKey("株");
    public static final Action word_根 = new StringWordKey("根");
    public static final Action word_桃子 = new StringWordKey("桃子");
    public static final Action word_梦想 = new StringWordKey("梦想");
    public static final Action word_梨 = new StringWordKey("梨");
    public static final Action word_梨花 = new StringWordKey("梨花");
    public static final Action word_梯形 = new StringWordKey("梯形");
    public static final Action word_棕色 = new StringWordKey("棕色");
    public static final Action word_植物 = new StringWordKey("植物");
    public static final Action word_椭圆 = new StringWordKey("椭圆");
    public static final Action word_榴莲 = new StringWordKey("榴莲");
    public static final Action word_横 = new StringWordKey("横");
    public static final Action word_横折提 = new StringWordKey("横折提");
    public static final Action word_横折钩 = new StringWordKey("横折钩");
    public static final Action word_横钩 = new StringWordKey("横钩");
    public static final Action word_樱桃 = new StringWordKey("樱桃");
    public static final Action word_橄榄球 = new StringWordKey("橄榄球");
    public static final Action word_橘子 = new StringWordKey("橘子");
    public static final Action word_橙子 = new StringWordKey("橙子");
    public static final Action word_橙色 = new StringWordKey("橙色");
    public static final Action word_橙色的帽子 = new StringWordKey("橙色的帽子");
    public static final Action word_欢快的 = new StringWordKey("欢快的");
    public static final Action word_正方体 = new StringWordKey("正方体");
    public static final Action word_正方形 = new StringWordKey("正方形");
    public static final Action word_毛 = new StringWordKey("毛");
    public static final Action word_毛巾 = new StringWordKey("毛巾");
    public static final Action word_毛衣 = new StringWordKey("毛衣");
    public static final Action word_气球 = new StringWordKey("气球");
    public static final Action word_水 = new StringWordKey("水");
    public static final Action word_水果 = new StringWordKey("水果");
    public static final Action word_水枪 = new StringWordKey("水枪");
    public static final Action word_汉堡 = new StringWordKey("汉堡");
    public static final Action word_汉字 = new StringWordKey("汉字");
    public static final Action word_汗滴禾下土 = new StringWordKey("汗滴禾下土");
    public static final Action word_池塘里开满了荷花 = new StringWordKey("池塘里开满了荷花");
    public static final Action word_汪汪 = new StringWordKey("汪汪");
    public static final Action word_沙发上 = new StringWordKey("沙发上");
    public static final Action word_没关系 = new StringWordKey("没关系");
    public static final Action word_没戴帽子 = new StringWordKey("没戴帽子");
    public static final Action word_没戴眼镜 = new StringWordKey("没戴眼镜");
    public static final Action word_没有希望的 = new StringWordKey("没有希望的");
    public static final Action word_河 = new StringWordKey("河");
    public static final Action word_河面上结了一层冰 = new StringWordKey("河面上结了一层冰");
    public static final Action word_河马 = new StringWordKey("河马");
    public static final Action word_泣不成声 = new StringWordKey("泣不成声");
    public static final Action word_泥菩萨过江 = new StringWordKey("泥菩萨过江");
    public static final Action word_泰姬陵 = new StringWordKey("泰姬陵");
    public static final Action word_洋娃娃 = new StringWordKey("洋娃娃");
    public static final Action word_洗了 = new StringWordKey("洗了");
    public static final Action word_流泪 = new StringWordKey("流泪");
    public static final Action word_海 = new StringWordKey("海");
    public static final Action word_海纳百川 = new StringWordKey("海纳百川");
    public static final Action word_海豚妈妈 = new StringWordKey("海豚妈妈");
    public static final Action word_海龟 = new StringWordKey("海龟");
    public static final Action word_消防车红色 = new StringWordKey("消防车红色");
    public static final Action word_深夜 = new StringWordKey("深夜");
    public static final Action word_滋滋 = new StringWordKey("滋滋");
    public static final Action word_漂亮的 = new StringWordKey("漂亮的");
    public static final Action word_漂洋过海 = new StringWordKey("漂洋过海");
    public static final Action word_火 = new StringWordKey("火");
    public static final Action word_火冒三丈 = new StringWordKey("火冒三丈");
    public static final Action word_火龙果 = new StringWordKey("火龙果");
    public static final Action word_灰 = new StringWordKey("灰");
    public static final Action word_灿烂的 = new StringWordKey("灿烂的");
    public static final Action word_点 = new StringWordKey("点");
    public static final Action word_热烈的 = new StringWordKey("热烈的");
    public static final Action word_焉得虎子 = new StringWordKey("焉得虎子");
    public static final Action word_焦急万分 = new StringWordKey("焦急万分");
    public static final Action word_燕子飞回来了 = new StringWordKey("燕子飞回来了");
    public static final Action word_爷 = new StringWordKey("爷");
    public static final Action word_爷爷 = new StringWordKey("爷爷");
    public static final Action word_爸爸 = new StringWordKey("爸爸");
    public static final Action word_牙齿 = new StringWordKey("牙齿");
    public static final Action word_牛 = new StringWordKey("牛");
    public static final Action word_狐 = new StringWordKey("狐");
    public static final Action word_狗 = new StringWordKey("狗");
    public static final Action word_狮子 = new StringWordKey("狮子");
    public static final Action word_猎 = new StringWordKey("猎");
    public static final Action word_猪 = new StringWordKey("猪");
    public static final Action word_猫 = new StringWordKey("猫");
    public static final Action word_猫头鹰 = new StringWordKey("猫头鹰");
    public static final Action word_猴 = new StringWordKey("猴");
    public static final Action word_玩具 = new StringWordKey("玩具");
    public static final Action word_玩具小汽车 = new StringWordKey("玩具小汽车");
    public static final Action word_玩具小火车 = new StringWordKey("玩具小火车");
    public static final Action word_玩具木马 = new StringWordKey("玩具木马");
    public static final Action word_玩具机器人 = new StringWordKey("玩具机器人");
    public static final Action word_珍惜 = new StringWordKey("珍惜");
    public static final Action word_珍惜时间 = new StringWordKey("珍惜时间");
    public static final Action word_珍贵的 = new StringWordKey("珍贵的");
    public static final Action word_球 = new StringWordKey("球");
    public static final Action word_球体 = new StringWordKey("球体");
    public static final Action word_瓜 = new StringWordKey("瓜");
    public static final Action word_瓢虫 = new StringWordKey("瓢虫");
    public static final Action word_田 = new StringWordKey("田");
    public static final Action word_电脑 = new StringWordKey("电脑");
    public static final Action word_画 = new StringWordKey("画");
    public static final Action word_画蛇添足 = new StringWordKey("画蛇添足");
    public static final Action word_画龙点睛 = new StringWordKey("画龙点睛");
    public static final Action word_略 = new StringWordKey("略");
    public static final Action word_番茄 = new StringWordKey("番茄");
    public static final Action word_疑是地上霜 = new StringWordKey("疑是地上霜");
    public static final Action word_白 = new StringWordKey("白");
    public static final Action word_白云 = new StringWordKey("白云");
    public static final Action word_白毛浮绿水 = new StringWordKey("白毛浮绿水");
    public static final Action word_白色 = new StringWordKey("白色");
    public static final Action word_百感交集 = new StringWordKey("百感交集");
    public static final Action word_百香果 = new StringWordKey("百香果");
    public static final Action word_的啼哭声 = new StringWordKey("的啼哭声");
    public static final Action word_的喝水声 = new StringWordKey("的喝水声");
    public static final Action word_的寒风声 = new StringWordKey("的寒风声");
    public static final Action word_的打雷声 = new StringWordKey("的打雷声");
    public static final Action word_的敲门声 = new StringWordKey("的敲门声");
    public static final Action word_的汽笛声 = new StringWordKey("的汽笛声");
    public static final Action word_的流水声 = new StringWordKey("的流水声");
    public static final Action word_的炒菜声 = new StringWordKey("的炒菜声");
    public static final Action word_的狗叫声 = new StringWordKey("的狗叫声");
    public static final Action word_的猫叫声 = new StringWordKey("的猫叫声");
    public static final Action word_的笑声 = new StringWordKey("的笑声");
    public static final Action word_的跳水声 = new StringWordKey("的跳水声");
    public static final Action word_的铃声 = new StringWordKey("的铃声");
    public static final Action word_的鞭炮声 = new StringWordKey("的鞭炮声");
    public static final Action word_的马蹄声 = new StringWordKey("的马蹄声");
    public static final Action word_皮球 = new StringWordKey("皮球");
    public static final Action word_皮袄 = new StringWordKey("皮袄");
    public static final Action word_盗 = new StringWordKey("盗");
    public static final Action word_目 = new StringWordKey("目");
    public static final Action word_目光短浅 = new StringWordKey("目光短浅");
    public static final Action word_眉毛 = new StringWordKey("眉毛");
    public static final Action word_看书 = new StringWordKey("看书");
    public static final Action word_看见 = new StringWordKey("看见");
    public static final Action word_眼睛 = new StringWordKey("眼睛");
    public static final Action word_睁开 = new StringWordKey("睁开");
    public static final Action word_睛 = new StringWordKey("睛");
    public static final Action word_知了在树上鸣叫 = new StringWordKey("知了在树上鸣叫");
    public static final Action word_短 = new StringWordKey("短");
    public static final Action word_矮 = new StringWordKey("矮");
    public static final Action word_石榴 = new StringWordKey("石榴");
    public static final Action word_石沉大海 = new StringWordKey("石沉大海");
    public static final Action word_碗 = new StringWordKey("碗");
    public static final Action word_礁石 = new StringWordKey("礁石");
    public static final Action word_礼物 = new StringWordKey("礼物");
    public static final Action word_离离原上草 = new StringWordKey("离离原上草");
    public static final Action word_秋天 = new StringWordKey("秋天");
    public static final Action word_穿上 = new StringWordKey("穿上");
    public static final Action word_窗 = new StringWordKey("窗");
    public static final Action word_窗户 = new StringWordKey("窗户");
    public static final Action word_竖 = new StringWordKey("竖");
    public static final Action word_竖弯钩 = new StringWordKey("竖弯钩");
    public static final Action word_竖提 = new StringWordKey("竖提");
    public static final Action word_竖钩 = new StringWordKey("竖钩");
    public static final Action word_竹篮打水 = new StringWordKey("竹篮打水");
    public static final Action word_笔 = new StringWordKey("笔");
    /**
     * Ordinals follow the same code-point order, so 第三个 comes before 第二个 and 第五个 comes before 第四个.
     */
    public static final Action word_第一个 = new StringWordKey("第一个");
    public static final Action word_第三个 = new StringWordKey("第三个");
    public static final Action word_第二个 = new StringWordKey("第二个");
    public static final Action word_第五个 = new StringWordKey("第五个");
    public static final Action word_第四个 = new StringWordKey("第四个");
    public static final Action word_等于 = new StringWordKey("等于");
    public static final Action word_等老师帮我 = new StringWordKey("等老师帮我");
    public static final Action word_粉红的 = new StringWordKey("粉红的");
    public static final Action word_粉红色 = new StringWordKey("粉红色");
    public static final Action word_粉色 = new StringWordKey("粉色");
    public static final Action word_粒粒皆辛苦 = new StringWordKey("粒粒皆辛苦");
    public static final Action word_糖果 = new StringWordKey("糖果");
    public static final Action word_紫色 = new StringWordKey("紫色");
    public static final Action word_紫色的帽子 = new StringWordKey("紫色的帽子");
    public static final Action word_红 = new StringWordKey("红");
    public static final Action word_红掌拨清波 = new StringWordKey("红掌拨清波");
    public static final Action word_红灯 = new StringWordKey("红灯");
    public static final Action word_红红的脸蛋像苹果 = new StringWordKey("红红的脸蛋像苹果");
    public static final Action word_红色 = new StringWordKey("红色");
    /**
     * A key may mix Chinese and ASCII, as in "红色的T恤". The lookup matches the exact characters,
     * including the Latin T.
     */
    public static final Action word_红色的T恤 = new StringWordKey("红色的T恤");
    public static final Action word_红色的鞋子 = new StringWordKey("红色的鞋子");
    public static final Action word_红蓝色 = new StringWordKey("红蓝色");
    public static final Action word_纸 = new StringWordKey("纸");
    public static final Action word_线 = new StringWordKey("线");
    public static final Action word_练习 = new StringWordKey("练习");
    public static final Action word_细细的春雨就像春姑娘纺出的线一样 = new StringWordKey("细细的春雨就像春姑娘纺出的线一样");
    public static final Action word_绕上 = new StringWordKey("绕上");
    public static final Action word_绿 = new StringWordKey("绿");
    public static final Action word_绿灯 = new StringWordKey("绿灯");
    public static final Action word_绿纱 = new StringWordKey("绿纱");
    public static final Action word_绿色 = new StringWordKey("绿色");
    public static final Action word_绿色的T恤 = new StringWordKey("绿色的T恤");
    public static final Action word_绿草如茵 = new StringWordKey("绿草如茵");
    public static final Action word_绿藤 = new StringWordKey("绿藤");
    public static final Action word_绿衣 = new StringWordKey("绿衣");
    public static final Action word_羊 = new StringWordKey("羊");
    public static final Action word_美 = new StringWordKey("美");
    public static final Action word_美丽的彩虹像一座七彩桥 = new StringWordKey("美丽的彩虹像一座七彩桥");
    public static final Action word_羽毛 = new StringWordKey("羽毛");
    public static final Action word_翅膀 = new StringWordKey("翅膀");
    public static final Action word_老师 = new StringWordKey("老师");
    public static final Action word_老鼠过街 = new StringWordKey("老鼠过街");
    public static final Action word_考拉 = new StringWordKey("考拉");
    public static final Action word_耳 = new StringWordKey("耳");
    public static final Action word_耳朵 = new StringWordKey("耳朵");
    public static final Action word_肝 = new StringWordKey("肝");
    public static final Action word_肩膀 = new StringWordKey("肩膀");
    public static final Action word_肺 = new StringWordKey("肺");
    public static final Action word_肾 = new StringWordKey("肾");
    public static final Action word_胃 = new StringWordKey("胃");
    public static final Action word_背着 = new StringWordKey("背着");
    public static final Action word_胡萝卜 = new StringWordKey("胡萝卜");
    public static final Action word_胳膊 = new StringWordKey("胳膊");
    public static final Action word_胸 = new StringWordKey("胸");
    public static final Action word_胸有成竹 = new StringWordKey("胸有成竹");
    public static final Action word_胸部 = new StringWordKey("胸部");
    public static final Action word_能力 = new StringWordKey("能力");
    public static final Action word_脖子 = new StringWordKey("脖子");
    public static final Action word_脚 = new StringWordKey("脚");
    public static final Action word_脚趾 = new StringWordKey("脚趾");
    public static final Action word_腊梅花开放了 = new StringWordKey("腊梅花开放了");
    public static final Action word_腰 = new StringWordKey("腰");
    public static final Action word_腹部 = new StringWordKey("腹部");
    public static final Action word_腾空而起 = new StringWordKey("腾空而起");
    public static final Action word_腿 = new StringWordKey("腿");
    public static final Action word_膝盖 = new StringWordKey("膝盖");
    public static final Action word_自己加一件外套 = new StringWordKey("自己加一件外套");
    public static final Action word_自己脱一件外套 = new StringWordKey("自己脱一件外套");
    public static final Action word_自然直 = new StringWordKey("自然直");
    public static final Action word_自由女神 = new StringWordKey("自由女神");
    public static final Action word_自身难保 = new StringWordKey("自身难保");
    public static final Action word_舅舅 = new StringWordKey("舅舅");
    public static final Action word_舌头 = new StringWordKey("舌头");
    public static final Action word_舞蹈 = new StringWordKey("舞蹈");
    public static final Action word_船到桥头 = new StringWordKey("船到桥头");
    public static final Action word_节节高 = new StringWordKey("节节高");
    public static final Action word_芒果 = new StringWordKey("芒果");
    public static final Action word_芝麻开花 = new StringWordKey("芝麻开花");
    public static final Action word_花 = new StringWordKey("花");
    public static final Action word_花园里百花齐放 = new StringWordKey("花园里百花齐放");
    public static final Action word_花瓣 = new StringWordKey("花瓣");
    public static final Action word_花粉 = new StringWordKey("花粉");
    public static final Action word_花茎 = new StringWordKey("花茎");
    public static final Action word_花落知多少 = new StringWordKey("花落知多少");
    public static final Action word_苍翠欲滴 = new StringWordKey("苍翠欲滴");
    public static final Action word_英 = new StringWordKey("英");
    public static final Action word_苹果 = new StringWordKey("苹果");
    public static final Action word_草 = new StringWordKey("草");
    public static final Action word_草原 = new StringWordKey("草原");
    public static final Action word_草莓 = new StringWordKey("草莓");
    public static final Action word_草长莺飞 = new StringWordKey("草长莺飞");
    public static final Action word_荒无人烟 = new StringWordKey("荒无人烟");
    public static final Action word_荔枝 = new StringWordKey("荔枝");
    public static final Action word_荷花 = new StringWordKey("荷花");
    public static final Action word_菊花开了 = new StringWordKey("菊花开了");
    public static final Action word_葡萄 = new StringWordKey("葡萄");
    public static final Action word_蓝 = new StringWordKey("蓝");
    public static final Action word_蓝天 = new StringWordKey("蓝天");
    public static final Action word_蓝色 = new StringWordKey("蓝色");
    public static final Action word_蓝色的帽子 = new StringWordKey("蓝色的帽子");
    public static final Action word_蓝色的鞋子 = new StringWordKey("蓝色的鞋子");
    public static final Action word_蓝莓 = new StringWordKey("蓝莓");
    public static final Action word_薛 = new StringWordKey("薛");
    public static final Action word_虎 = new StringWordKey("虎");
    public static final Action word_虎落平阳 = new StringWordKey("虎落平阳");
    public static final Action word_虾 = new StringWordKey("虾");
    public static final Action word_蚀把米 = new StringWordKey("蚀把米");
    public static final Action word_蚂蚱 = new StringWordKey("蚂蚱");
    public static final Action word_蚯蚓 = new StringWordKey("蚯蚓");
    public static final Action word_蛇 = new StringWordKey("蛇");
    public static final Action word_蛇妈妈 = new StringWordKey("蛇妈妈");
    public static final Action word_蛋 = new StringWordKey("蛋");
    public static final Action word_蜗牛 = new StringWordKey("蜗牛");
    public static final Action word_蜜蜂 = new StringWordKey("蜜蜂");
    public static final Action word_蜡烛 = new StringWordKey("蜡烛");
    public static final Action word_蝴蝶 = new StringWordKey("蝴蝶");
    public static final Action word_螃蟹 = new StringWordKey("螃蟹");
    public static final Action word_行云流水 = new StringWordKey("行云流水");
    public static final Action word_衣服 = new StringWordKey("衣服");
    public static final Action word_衣来伸手 = new StringWordKey("衣来伸手");
    public static final Action word_表 = new StringWordKey("表");
    public static final Action word_袜子 = new StringWordKey("袜子");
    public static final Action word_被 = new StringWordKey("被");
    public static final Action word_被子 = new StringWordKey("被子");
    public static final Action word_被犬欺 = new StringWordKey("被犬欺");
    public static final Action word_裙 = new StringWordKey("裙");
    public static final Action word_西安 = new StringWordKey("西安");
    public static final Action word_西瓜 = new StringWordKey("西瓜");
    public static final Action word_要 = new StringWordKey("要");
    public static final Action word_解决 = new StringWordKey("解决");
    public static final Action word_触角 = new StringWordKey("触角");
    public static final Action word_警车白蓝色 = new StringWordKey("警车白蓝色");
    public static final Action word_许多 = new StringWordKey("许多");
    public static final Action word_词 = new StringWordKey("词");
    public static final Action word_说亮话 = new StringWordKey("说亮话");
    public static final Action word_谁知盘中餐 = new StringWordKey("谁知盘中餐");
    public static final Action word_谈 = new StringWordKey("谈");
    public static final Action word_谈话 = new StringWordKey("谈话");
    public static final Action word_谢谢 = new StringWordKey("谢谢");
    public static final Action word_谦虚 = new StringWordKey("谦虚");
    public static final Action word_贝壳 = new StringWordKey("贝壳");
    public static final Action word_贴出 = new StringWordKey("贴出");
    public static final Action word_贼眉鼠眼 = new StringWordKey("贼眉鼠眼");
    public static final Action word_赛过诸葛亮 = new StringWordKey("赛过诸葛亮");
    public static final Action word_走为上计 = new StringWordKey("走为上计");
    public static final Action word_走在 = new StringWordKey("走在");
    public static final Action word_走来 = new StringWordKey("走来");
    public static final Action word_走进 = new StringWordKey("走进");
    public static final Action word_足球 = new StringWordKey("足球");
    public static final Action word_趴在 = new StringWordKey("趴在");
    public static final Action word_路 = new StringWordKey("路");
    public static final Action word_路上 = new StringWordKey("路上");
    public static final Action word_跳不出来 = new StringWordKey("跳不出来");
    public static final Action word_跳着 = new StringWordKey("跳着");
    public static final Action word_踩了 = new StringWordKey("踩了");
    public static final Action word_身体 = new StringWordKey("身体");
    public static final Action word_躺在 = new StringWordKey("躺在");
    public static final Action word_车水马龙 = new StringWordKey("车水马龙");
    public static final Action word_轮 = new StringWordKey("轮");
    public static final Action word_迎接 = new StringWordKey("迎接");
    public static final Action word_近听水无声 = new StringWordKey("近听水无声");
    public static final Action word_近墨者黑 = new StringWordKey("近墨者黑");
    public static final Action word_近朱者赤 = new StringWordKey("近朱者赤");
    public static final Action word_还 = new StringWordKey("还");
    public static final Action word_还是有希望的 = new StringWordKey("还是有希望的");
    public static final Action word_这是 = new StringWordKey("这是");
    public static final Action word_这本书真精彩 = new StringWordKey("这本书真精彩");
    public static final Action word_这花真漂亮 = new StringWordKey("这花真漂亮");
    public static final Action word_远看山有色 = new StringWordKey("远看山有色");
    public static final Action word_遐想 = new StringWordKey("遐想");
    public static final Action word_道听途说 = new StringWordKey("道听途说");
    public static final Action word_遥远的 = new StringWordKey("遥远的");
    public static final Action word_遮了 = new StringWordKey("遮了");
    public static final Action word_那 = new StringWordKey("那");
    public static final Action word_那个人骨瘦如柴 = new StringWordKey("那个人骨瘦如柴");
    public static final Action word_那像夜晚一样黑的 = new StringWordKey("那像夜晚一样黑的");
    public static final Action word_那像晚霞一样红的 = new StringWordKey("那像晚霞一样红的");
    public static final Action word_那像金子一样黄的 = new StringWordKey("那像金子一样黄的");
    public static final Action word_那像雪一样白的 = new StringWordKey("那像雪一样白的");
    public static final Action word_采了 = new StringWordKey("采了");
    public static final Action word_里应外合 = new StringWordKey("里应外合");
    public static final Action word_野火烧不尽 = new StringWordKey("野火烧不尽");
    public static final Action word_金字塔 = new StringWordKey("金字塔");
    public static final Action word_金鱼 = new StringWordKey("金鱼");
    public static final Action word_金鸡独立 = new StringWordKey("金鸡独立");
    public static final Action word_钢琴 = new StringWordKey("钢琴");
    public static final Action word_钱包 = new StringWordKey("钱包");
    public static final Action word_铃 = new StringWordKey("铃");
    public static final Action word_铅球 = new StringWordKey("铅球");
    public static final Action word_铅笔 = new StringWordKey("铅笔");
    public static final Action word_铛铛 = new StringWordKey("铛铛");
    public static final Action word_锄禾日当午 = new StringWordKey("锄禾日当午");
    public static final Action word_镰刀 = new StringWordKey("镰刀");
    public static final Action word_长 = new StringWordKey("长");
    public static final Action word_长一智 = new StringWordKey("长一智");
    public static final Action word_长城 = new StringWordKey("长城");
    public static final Action word_长方体 = new StringWordKey("长方体");
    public static final Action word_长方形 = new StringWordKey("长方形");
    public static final Action word_长颈鹿的脖子可真长 = new StringWordKey("长颈鹿的脖子可真长");
    public static final Action word_门 = new StringWordKey("门");
    public static final Action word_门口 = new StringWordKey("门口");
    public static final Action word_问到底 = new StringWordKey("问到底");
    public static final Action word_阳光 = new StringWordKey("阳光");
    public static final Action word_阴暗 = new StringWordKey("阴暗");
    public static final Action word_阿姨 = new StringWordKey("阿姨");
    public static final Action word_隆隆 = new StringWordKey("隆隆");
    public static final Action word_雨 = new StringWordKey("雨");
    public static final Action word_雪 = new StringWordKey("雪");
    public static final Action word_雪中送炭 = new StringWordKey("雪中送炭");
    public static final Action word_雪白的 = new StringWordKey("雪白的");
    public static final Action word_青草 = new StringWordKey("青草");
    public static final Action word_青蛙 = new StringWordKey("青蛙");
    public static final Action word_面包 = new StringWordKey("面包");
    public static final Action word_鞋子 = new StringWordKey("鞋子");
    public static final Action word_音乐 = new StringWordKey("音乐");
    public static final Action word_顶 = new StringWordKey("顶");
    public static final Action word_顶天立地 = new StringWordKey("顶天立地");
    public static final Action word_风 = new StringWordKey("风");
    public static final Action word_风花雪月 = new StringWordKey("风花雪月");
    public static final Action word_风雨同舟 = new StringWordKey("风雨同舟");
    public static final Action word_飞 = new StringWordKey("飞");
    public static final Action word_飞往 = new StringWordKey("飞往");
    public static final Action word_飞沙走石 = new StringWordKey("飞沙走石");
    public static final Action word_食指 = new StringWordKey("食指");
    public static final Action word_饥饿 = new StringWordKey("饥饿");
    public static final Action word_饭来张口 = new StringWordKey("饭来张口");
    public static final Action word_香蕉 = new StringWordKey("香蕉");
    public static final Action word_马 = new StringWordKey("马");
    public static final Action word_骆驼 = new StringWordKey("骆驼");
    public static final Action word_骏马 = new StringWordKey("骏马");
    public static final Action word_骑了 = new StringWordKey("骑了");
    public static final Action word_骨头 = new StringWordKey("骨头");
    public static final Action word_高 = new StringWordKey("高");
    public static final Action word_高山 = new StringWordKey("高山");
    public static final Action word_鱼 = new StringWordKey("鱼");
    public static final Action word_鱼骨头 = new StringWordKey("鱼骨头");
    public static final Action word_鲜花 = new StringWordKey("鲜花");
    public static final Action word_鲨鱼 = new StringWordKey("鲨鱼");
    public static final Action word_鲸鱼 = new StringWordKey("鲸鱼");
    public static final Action word_鸟 = new StringWordKey("鸟");
    public static final Action word_鸟妈妈 = new StringWordKey("鸟妈妈");
    public static final Action word_鸡 = new StringWordKey("鸡");
    public static final Action word_鸡妈妈 = new StringWordKey("鸡妈妈");
    public static final Action word_鸡蛋 = new StringWordKey("鸡蛋");
    public static final Action word_鸡蛋碰石头 = new StringWordKey("鸡蛋碰石头");
    public static final Action word_鸡飞狗跳 = new StringWordKey("鸡飞狗跳");
    public static final Action word_鸭 = new StringWordKey("鸭");
    public static final Action word_鹅 = new StringWordKey("鹅");
    public static final Action word_鹅鹅鹅 = new StringWordKey("鹅鹅鹅");
    public static final Action word_鹤立鸡群 = new StringWordKey("鹤立鸡群");
    public static final Action word_麻雀虽小 = new StringWordKey("麻雀虽小");
    public static final Action word_黄 = new StringWordKey("黄");
    public static final Action word_黄灯 = new StringWordKey("黄灯");
    public static final Action word_黄色 = new StringWordKey("黄色");
    public static final Action word_黄色的T恤 = new StringWordKey("黄色的T恤");
    public static final Action word_黑色 = new StringWordKey("黑色");
    public static final Action word_黑色的鞋子 = new StringWordKey("黑色的鞋子");
    public static final Action word_鼠 = new StringWordKey("鼠");
    public static final Action word_鼠目寸光 = new StringWordKey("鼠目寸光");
    public static final Action word_鼻子 = new StringWordKey("鼻子");
    public static final Action word_龙 = new StringWordKey("龙");
    /**
     * These four time keys are added after 龙 and do not follow the code-point order used above.
     * Look for them here, not at their sorted position.
     */
    public static final Action word_十秒 = new StringWordKey("十秒");
    public static final Action word_九秒 = new StringWordKey("九秒");
    public static final Action word_十五秒 = new StringWordKey("十五秒");
    /**
     * 一分钟 appears only here. The other minute phrases, 五分钟, 十分钟, 十五分钟 and 二十分钟, are in the sorted
     * run above.
     */
    public static final Action word_一分钟 = new StringWordKey("一分钟");

    // Maps a noun to the measure word used when counting it.
    public static Map<String, Action> wordIndex = new HashMap<>();

    static {
        // This block runs after the word_ fields above are set, because static initializers run in
        // source order. The fields must stay declared before it; otherwise the block cannot refer
        // to them by simple name.
        wordIndex.put("动物", word_只);
        wordIndex.put("鸟", word_只);
        wordIndex.put("骆驼", word_只);
        wordIndex.put("猫", word_只);
        // Most animals here map to 只. The exceptions are 奶牛 with 头, 狗, 蚯蚓 and 金鱼 with 条, and 马
        // with 匹. Check this group before assuming 只 for a new animal.
        wordIndex.put("奶牛", word_头);
        wordIndex.put("鸡", word_只);
        wordIndex.put("螃蟹", word_只);
        // 狗 maps to 条 here, not 只. Any caller that speaks a count for 狗 gets 条.
        wordIndex.put("狗", word_条);
        wordIndex.put("蚯蚓", word_条);
        wordIndex.put("大象", word_只);
        wordIndex.put("青蛙", word_只);
        wordIndex.put("金鱼", word_条);
        wordIndex.put("蚂蚱", word_只);
        wordIndex.put("刺猬", word_只);
        wordIndex.put("寄居蟹", word_只);
        wordIndex.put("河马", word_只);
        wordIndex.put("蜜蜂", word_只);
        // 匹 is used only for 马 in this table.
        wordIndex.put("马", word_匹);
        wordIndex.put("考拉", word_只);
        wordIndex.put("瓢虫", word_只);
        wordIndex.put("狮子", word_只);
        wordIndex.put("猫头鹰", word_只);
        wordIndex.put("猪", word_只);
        wordIndex.put("兔子", word_只);
        wordIndex.put("海龟", word_只);
        wordIndex.put("鲨鱼", word_只);
        wordIndex.put("虾", word_只);
        wordIndex.put("蜗牛", word_只);
        wordIndex.put("松鼠", word_只);
        wordIndex.put("巨嘴鸟", word_只);
        wordIndex.put("鲸鱼", word_只);
        wordIndex.put("斑马", word_只);

        // Every toy in this group maps to 个, including the compound names such as 玩具小汽车. Each
        // compound is a separate key and does not inherit anything from 玩具.
        wordIndex.put("玩具", word_个);
        wordIndex.put("皮球", word_个);
        wordIndex.put("不倒翁", word_个);
        wordIndex.put("拨浪鼓", word_个);
        wordIndex.put("玩具小汽车", word_个);
        wordIndex.put("玩具机器人", word_个);
        wordIndex.put("玩具小火车", word_个);
        wordIndex.put("水枪", word_个);
        wordIndex.put("玩具木马", word_个);
        wordIndex.put("悠悠球", word_个);

        // Clothing uses four measure words: 件 for 衣服 and 服装, 顶 for 帽子, 条 for 围巾, and 双 for the
        // paired items 鞋子 and 袜子.
        wordIndex.put("衣服", word_件);
        wordIndex.put("服装", word_件);
        wordIndex.put("帽子", word_顶);
        wordIndex.put("围巾", word_条);
        wordIndex.put("鞋子", word_双);
        wordIndex.put("袜子", word_双);

        // Fruits map to 个 except 香蕉, which maps to 根. 汉堡 is listed in this group and also gets 个.
        wordIndex.put("水果", word_个);
        wordIndex.put("苹果", word_个);
        wordIndex.put("香蕉", word_根);
        wordIndex.put("蓝莓", word_个);
        wordIndex.put("樱桃", word_个);
        wordIndex.put("火龙果", word_个);
        wordIndex.put("榴莲", word_个);
        wordIndex.put("葡萄", word_个);
        wordIndex.put("柠檬", word_个);
        wordIndex.put("荔枝", word_个);
        wordIndex.put("芒果", word_个);
        wordIndex.put("山竹", word_个);
        wordIndex.put("橙子", word_个);
        wordIndex.put("木瓜", word_个);
        wordIndex.put("百香果", word_个);
        wordIndex.put("桃子", word_个);
        wordIndex.put("梨", word_个);
        wordIndex.put("柿子", word_个);
        wordIndex.put("石榴", word_个);
        wordIndex.put("草莓", word_个);
        wordIndex.put("西瓜", word_个);
        wordIndex.put("汉堡", word_个);
        // 樱桃 was already put earlier in this group with the same value. HashMap replaces the value
        // for an existing key, so this repeat leaves one entry and does not change the map's size.
        wordIndex.put("樱桃", word_个);

        // This group mixes objects. 太阳镜 gets 副, 尺子 gets 把, 蜡烛 gets 根, and the rest get 个.
        wordIndex.put("太阳镜", word_副);
        wordIndex.put("鸡蛋", word_个);
        // 苹果 is already mapped to 个 in the fruit group. Putting the same value again keeps one
        // entry. If the two puts ever held different values, the later one would win.
        wordIndex.put("苹果", word_个);
        wordIndex.put("尺子", word_把);
        // 水果 repeats the fruit-group entry with the same value, so the result is still one entry
        // mapping to 个.
        wordIndex.put("水果", word_个);
        wordIndex.put("土豆", word_个);
        wordIndex.put("橘子", word_个);
        wordIndex.put("勺子", word_个);
        wordIndex.put("贝壳", word_个);
        wordIndex.put("蜡烛", word_根);
        wordIndex.put("番茄", word_个);

        // All shapes map to 个. 大三角形 and 小三角形 are their own keys, so each must be listed separately
        // to be found.
        wordIndex.put("正方形", word_个);
        wordIndex.put("三角形", word_个);
        wordIndex.put("大三角形", word_个);
        wordIndex.put("小三角形", word_个);
        wordIndex.put("圆形", word_个);
        wordIndex.put("半圆", word_个);
        wordIndex.put("长方形", word_个);
        // 正方形 is put a second time with the same value. The map keeps a single entry, and the last
        // put decides the value.
        wordIndex.put("正方形", word_个);
        wordIndex.put("心形", word_个);
        wordIndex.put("椭圆", word_个);
        wordIndex.put("五边形", word_个);
        wordIndex.put("梯形", word_个);
        // 星星 and 圆点 are grouped with the shapes and get 个 like them.
        wordIndex.put("星星", word_个);
        wordIndex.put("圆点", word_个);
    }

    /**
     * Builds a new IndexedAction on every call, so two calls with the same index return distinct
     * objects. No range check is done here; the index is passed on unchanged, including zero or
     * negative values.
     */
    public static IndexedAction forIndex(final int index) {
        return new IndexedAction(index);
    }

    // Returns the measure word for the given word, or null if it has none.
    public static Action findByKey(final Action word) {
        // word must not be null, because getKey() is called on it directly. If getKey() returns
        // null, HashMap.get returns null as well, since no null key is ever put.
        return wordIndex.get(word.getKey());
    }
}
