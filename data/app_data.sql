-- Source of src/main/assets/app_data.db, the guide the app bundles. Rebuild it with
--   rm -f src/main/assets/app_data.db && sqlite3 src/main/assets/app_data.db < data/app_data.sql
-- Short invented sample text, not clinical advice. Icons are Base64 text of small solid PNGs.
PRAGMA user_version = 1;

-- Root chapters: icon0 on the home card, icon1 in the chapter tree, icon2 an optional picture row.
CREATE TABLE main (chapter_keyword INTEGER PRIMARY KEY, chapter_name TEXT, icon0 TEXT, icon1 TEXT, icon2 TEXT);
INSERT INTO main VALUES
 (1, '概述', 'iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGPozUsmCTGMahjVMHw1AAA8eF4Q9h6+3QAAAABJRU5ErkJggg==', 'iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGOQ63hKEmIY1TCqYfhqAAA3dIsQTZ7oXQAAAABJRU5ErkJggg==', NULL),
 (2, '缺血性脑血管病临床管理', 'iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGN4HxxAEmIY1TCqYfhqAABWKJIQUGs2PAAAAABJRU5ErkJggg==', 'iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGOQ63hKEmIY1TCqYfhqAAA3dIsQTZ7oXQAAAABJRU5ErkJggg==', NULL),
 (3, '脑出血', 'iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGM4pqFBEmIY1TCqYfhqAABqBhYQ0IfjAAAAAABJRU5ErkJggg==', 'iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGOQ63hKEmIY1TCqYfhqAAA3dIsQTZ7oXQAAAABJRU5ErkJggg==', NULL);

-- Chapter trees (parents before children; parent_id -1 is top level). chapter_keyword 0 is the
-- keyword tree, whose chapter_id is the literature section of its recommendations.
CREATE TABLE directory (directory_id INTEGER PRIMARY KEY, directory_name TEXT, parent_id INTEGER, chapter_keyword INTEGER, chapter_id INTEGER);
INSERT INTO directory VALUES
 (101, '流行病学', -1, 1, 1),
 (102, '发病率', 101, 1, 1),
 (103, '危险因素', 101, 1, 1),
 (104, '诊断原则', -1, 1, 1),
 (105, '临床评估', 104, 1, 1),
 (201, '急性期治疗', -1, 2, 2),
 (202, '静脉溶栓', 201, 2, 2),
 (203, '适应证', 202, 2, 2),
 (204, '禁忌证', 202, 2, 2),
 (205, '血管内治疗', 201, 2, 2),
 (206, '二级预防', -1, 2, 2),
 (207, '抗血小板治疗', 206, 2, 2),
 (301, '急性期处理', -1, 3, 3),
 (302, '血压管理', 301, 3, 3),
 (303, '止血治疗', 301, 3, 3),
 (304, '外科治疗', -1, 3, 3),
 (305, '手术指征', 304, 3, 3),
 (401, '溶栓', -1, 0, 2),
 (402, '阿替普酶', 401, 0, 2),
 (403, '抗血小板', -1, 0, 2),
 (404, '阿司匹林', 403, 0, 2),
 (405, '剂量', 404, 0, 2);

-- Recommendations: dir0..dir2 is the path below the root chapter (keyword rows: the keyword path);
-- search_id lists the cited literature of the chapter's section.
CREATE TABLE content (chapter_keyword INTEGER, dir0 TEXT, dir1 TEXT, dir2 TEXT, content TEXT, clevel TEXT, elevel TEXT, evidence TEXT, search_id TEXT);
INSERT INTO content VALUES
 (1, '流行病学', '发病率', NULL, '应定期开展脑卒中发病率的人群监测', 'Ⅰ级推荐', 'B级证据', '多项人群登记研究显示脑卒中发病率仍在上升[1]。', '1'),
 (1, '流行病学', '危险因素', NULL, '高血压患者应长期监测血压并控制在目标范围', 'Ⅰ级推荐', 'A级证据', '队列研究证实血压升高与脑卒中风险相关[1,2]。', '1,2'),
 (1, '诊断原则', '临床评估', NULL, '疑似脑卒中患者应尽快完成神经功能评估', 'Ⅰ级推荐', 'C级证据', '专家共识认为早期评估可缩短救治时间[2]。', '2'),
 (2, '急性期治疗', '静脉溶栓', '适应证', '急性缺血性脑卒中患者应尽早进行评估', 'Ⅰ级推荐', 'A级证据', '随机对照试验显示发病后尽早评估和治疗可改善预后[1]。', '1'),
 (2, '急性期治疗', '静脉溶栓', '适应证', '发病4.5小时内的患者可给予静脉溶栓治疗', 'Ⅰ级推荐', 'A级证据', '荟萃分析显示时间窗内溶栓可提高良好结局比例[1-2]。', '1,2'),
 (2, '急性期治疗', '静脉溶栓', '适应证', '溶栓后应密切监测血压和神经功能', 'Ⅱ级推荐', 'B级证据', '观察性研究提示溶栓后监测可及早发现出血转化[3]。', '3'),
 (2, '急性期治疗', '静脉溶栓', '禁忌证', '近期有颅内出血病史者不宜溶栓', 'Ⅰ级推荐', 'C级证据', '病例系列报道出血风险明显增加[3]。', '3'),
 (2, '急性期治疗', '血管内治疗', NULL, '大血管闭塞患者可考虑血管内取栓治疗', 'Ⅰ级推荐', 'A级证据', '多项随机对照试验证实取栓治疗有效[2,3]。', '2,3'),
 (2, '二级预防', '抗血小板治疗', NULL, '非心源性缺血性卒中患者应长期抗血小板治疗', 'Ⅰ级推荐', 'A级证据', '大型临床试验显示抗血小板治疗降低复发风险[1]。', '1'),
 (3, '急性期处理', '血压管理', NULL, '脑出血患者急性期应平稳降低收缩压', 'Ⅱ级推荐', 'B级证据', '随机对照试验提示早期降压安全[1]。', '1'),
 (3, '急性期处理', '止血治疗', NULL, '服用抗凝药物的患者应尽快逆转抗凝作用', 'Ⅰ级推荐', 'C级证据', '专家共识推荐尽快逆转抗凝[1,2]。', '1,2'),
 (3, '外科治疗', '手术指征', NULL, '小脑出血伴神经功能恶化者应尽快手术', 'Ⅰ级推荐', 'B级证据', '观察性研究显示手术可降低病死率[2]。', '2'),
 (0, '溶栓', '阿替普酶', NULL, '阿替普酶静脉溶栓应在发病4.5小时内开始', 'Ⅰ级推荐', 'A级证据', '随机对照试验证实其疗效[1]。', '1'),
 (0, '抗血小板', '阿司匹林', '剂量', '阿司匹林长期预防的常用剂量为每日75至100毫克', 'Ⅰ级推荐', 'A级证据', '荟萃分析比较了不同剂量的效果[1,3]。', '1,3');

-- Literature: section_id is the chapter_keyword (or a keyword's chapter_id).
CREATE TABLE literature (literature_id INTEGER, section_id INTEGER, title TEXT, abstract TEXT, abstract0 TEXT, abstract1 TEXT, abstract2 TEXT, abstract3 TEXT, abstract4 TEXT);
INSERT INTO literature VALUES
 (1, 1, '我国脑卒中发病趋势的人群登记研究', '登记研究摘要', '目的：描述脑卒中发病趋势。', '结果：发病率逐年上升。', NULL, NULL, NULL),
 (2, 1, '血压与脑卒中风险的队列研究', '队列研究摘要', '目的：评估血压与卒中风险的关系。', NULL, NULL, NULL, NULL),
 (1, 2, '急性缺血性脑卒中早期评估的随机对照试验', '试验摘要', '目的：评价早期评估的效果。', '方法：多中心随机对照试验。', '结论：早期评估改善预后。', NULL, NULL),
 (2, 2, '时间窗内静脉溶栓的荟萃分析', '荟萃分析摘要', '结论：时间窗内溶栓提高良好结局比例。', NULL, NULL, NULL, NULL),
 (3, 2, '溶栓后出血转化的观察性研究', '观察性研究摘要', '结论：溶栓后监测可及早发现出血转化。', NULL, NULL, NULL, NULL),
 (1, 3, '脑出血早期降压的随机对照试验', '降压试验摘要', '结论：早期平稳降压安全。', NULL, NULL, NULL, NULL),
 (2, 3, '小脑出血手术治疗的观察性研究', '手术研究摘要', '结论：手术可降低病死率。', NULL, NULL, NULL, NULL);
