/*
 * Fills the hat_city table with one row per second-level region, each row written by its own
 * literal INSERT run through SQLiteDatabase.execSQL. The single static method takes an already
 * open database from its caller and returns nothing, so data flows one way only, from these
 * constant strings into the table. Each row carries a fixed integer id, a six-digit cityID written
 * as a quoted string, a display name, and a father code that ties the row to a parent region. Ids
 * and codes are written out literally, so the rows this method adds are fully set by the
 * statements below and never by runtime input.
 */
package com.iss.yimi.db.address;

import android.database.sqlite.SQLiteDatabase;

/**类名: CityList.java 
 * 功能：地区表-城市 
 */
public class CityList {
	/**
	 * Runs one INSERT per statement, in source order, against the given database. db must already
	 * be open for writing, and hat_city must already have the columns id, cityID, city and father,
	 * because nothing here creates them. A null db fails with NullPointerException on the first
	 * statement. No transaction is opened here, so whether the inserts commit together or one by
	 * one is up to the caller. A failing statement makes execSQL throw
	 * android.database.SQLException, which stops the method at that row. There is no check for
	 * existing rows, so what a second call does depends on the constraints hat_city was declared
	 * with.
	 */
	public static void initCityList(SQLiteDatabase db){
		// Every statement has the same shape: id is an unquoted integer, and cityID, city and
		// father are quoted strings. In every row, father is the first two digits of cityID
		// followed by 0000. Here 110100 gives 11 + 0000 = 110000. A region with only one row, such
		// as 北京市 here and 天津市 below, still points to its own parent code and not to itself.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (1,'110100','北京市','110000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (3,'120100','天津市','120000')");
		// This is the first parent with several rows: 130100 through 131100 all map to 130000.
		// cityID rises by 100 per row and id rises by 1, from 5 to 15, with no gaps in this
		// stretch. Id 4, which would fall between 天津市 (3) and this row, is never used, so an id is
		// not the row's position in the table.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (5,'130100','石家庄市','130000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (6,'130200','唐山市','130000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (7,'130300','秦皇岛市','130000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (8,'130400','邯郸市','130000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (9,'130500','邢台市','130000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (10,'130600','保定市','130000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (11,'130700','张家口市','130000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (12,'130800','承德市','130000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (13,'130900','沧州市','130000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (14,'131000','廊坊市','130000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (15,'131100','衡水市','130000')");
		// 140100 through 141100 under 140000 follow the same pattern. 141100 shows that the third
		// and fourth digits can go past 9, so they form a two-digit number and not a single-digit
		// counter within the parent.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (16,'140100','太原市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (17,'140200','大同市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (18,'140300','阳泉市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (19,'140400','长治市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (20,'140500','晋城市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (21,'140600','朔州市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (22,'140700','晋中市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (23,'140800','运城市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (24,'140900','忻州市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (25,'141000','临汾市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (26,'141100','吕梁市','140000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (27,'150100','呼和浩特市','150000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (28,'150200','包头市','150000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (29,'150300','乌海市','150000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (30,'150400','赤峰市','150000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (31,'150500','通辽市','150000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (32,'150600','鄂尔多斯市','150000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (33,'150700','呼伦贝尔市','150000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (34,'150800','巴彦淖尔市','150000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (35,'150900','乌兰察布市','150000')");

		// After 150900 the next code is 152200, not 151000. Codes inside one parent are therefore
		// not contiguous, and a lookup cannot step by 100 to find the next row. These names end in
		// 盟 rather than 市, so the city column holds any second-level unit, not only cities.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (36,'152200','兴安盟','150000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (37,'152500','锡林郭勒盟','150000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (38,'152900','阿拉善盟','150000')");
		// The 21 group starts here. id carries on from 38 without a gap, and father is 210000 by
		// the same two-digit rule, e.g. 210100 gives 21 + 0000.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (39,'210100','沈阳市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (40,'210200','大连市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (41,'210300','鞍山市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (42,'210400','抚顺市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (43,'210500','本溪市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (44,'210600','丹东市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (45,'210700','锦州市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (46,'210800','营口市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (47,'210900','阜新市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (48,'211000','辽阳市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (49,'211100','盘锦市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (50,'211200','铁岭市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (51,'211300','朝阳市','210000')");
		// 延边朝鲜族自治州 at 222400 follows 220800 under the same parent, 220000. An autonomous
		// prefecture goes into the same columns as the cities, and this insert sets no column that
		// would tell the two kinds apart.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (52,'211400','葫芦岛市','210000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (53,'220100','长春市','220000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (54,'220200','吉林市','220000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (55,'220300','四平市','220000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (56,'220400','辽源市','220000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (57,'220500','通化市','220000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (58,'220600','白山市','220000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (59,'220700','松原市','220000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (60,'220800','白城市','220000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (61,'222400','延边朝鲜族自治州','220000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (62,'230100','哈尔滨市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (63,'230200','齐齐哈尔市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (64,'230300','鸡西市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (65,'230400','鹤岗市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (66,'230500','双鸭山市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (67,'230600','大庆市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (68,'230700','伊春市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (69,'230800','佳木斯市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (70,'230900','七台河市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (71,'231000','牡丹江市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (72,'231100','黑河市','230000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (73,'231200','绥化市','230000')");
		// 大兴安岭地区 at 232700 is the last row for 230000. 地区 entries like this one, and 阿里地区 further
		// down, are plain rows too, and nothing in these inserts marks the kind of unit except the
		// name text.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (74,'232700','大兴安岭地区','230000')");
		// 上海市 is the single row for 310000, in the same one-row form as 北京市. Its father is 31 +
		// 0000 = 310000.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (75,'310100','上海市','310000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (76,'320100','南京市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (77,'320200','无锡市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (78,'320300','徐州市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (79,'320400','常州市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (80,'320500','苏州市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (81,'320600','南通市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (82,'320700','连云港市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (83,'320800','淮安市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (84,'320900','盐城市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (85,'321000','扬州市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (86,'321100','镇江市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (87,'321200','泰州市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (88,'321300','宿迁市','320000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (89,'330100','杭州市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (90,'330200','宁波市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (91,'330300','温州市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (92,'330400','嘉兴市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (93,'330500','湖州市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (94,'330600','绍兴市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (95,'330700','金华市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (96,'330800','衢州市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (97,'330900','舟山市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (98,'331000','台州市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (99,'331100','丽水市','330000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (100,'340100','合肥市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (101,'340200','芜湖市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (102,'340300','蚌埠市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (103,'340400','淮南市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (104,'340500','马鞍山市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (105,'340600','淮北市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (106,'340700','铜陵市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (107,'340800','安庆市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (108,'341000','黄山市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (109,'341100','滁州市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (110,'341200','阜阳市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (111,'341300','宿州市','340000')");
		// id skips from 111 to 113 and cityID skips from 341300 to 341500 in the same step.
		// Neither id 112 nor code 341400 is inserted, so a query for either finds none of this
		// method's rows.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (113,'341500','六安市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (114,'341600','亳州市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (115,'341700','池州市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (116,'341800','宣城市','340000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (117,'350100','福州市','350000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (118,'350200','厦门市','350000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (119,'350300','莆田市','350000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (120,'350400','三明市','350000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (121,'350500','泉州市','350000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (122,'350600','漳州市','350000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (123,'350700','南平市','350000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (124,'350800','龙岩市','350000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (125,'350900','宁德市','350000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (126,'360100','南昌市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (127,'360200','景德镇市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (128,'360300','萍乡市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (129,'360400','九江市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (130,'360500','新余市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (131,'360600','鹰潭市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (132,'360700','赣州市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (133,'360800','吉安市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (134,'360900','宜春市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (135,'361000','抚州市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (136,'361100','上饶市','360000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (137,'370100','济南市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (138,'370200','青岛市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (139,'370300','淄博市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (140,'370400','枣庄市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (141,'370500','东营市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (142,'370600','烟台市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (143,'370700','潍坊市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (144,'370800','济宁市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (145,'370900','泰安市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (146,'371000','威海市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (147,'371100','日照市','370000')");

		// The same double gap appears here. After 日照市 (371100, id 147) the next statement is 临沂市
		// at 371300 with id 149, so id 148 and cityID 371200 are never written.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (149,'371300','临沂市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (150,'371400','德州市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (151,'371500','聊城市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (152,'371600','滨州市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (153,'371700','荷泽市','370000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (154,'410100','郑州市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (155,'410200','开封市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (156,'410300','洛阳市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (157,'410400','平顶山市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (158,'410500','安阳市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (159,'410600','鹤壁市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (160,'410700','新乡市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (161,'410800','焦作市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (162,'410900','濮阳市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (163,'411000','许昌市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (164,'411100','漯河市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (165,'411200','三门峡市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (166,'411300','南阳市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (167,'411400','商丘市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (168,'411500','信阳市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (169,'411600','周口市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (170,'411700','驻马店市','410000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (171,'420100','武汉市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (172,'420200','黄石市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (173,'420300','十堰市','420000')");
		// cityID jumps from 420300 to 420500 while id moves only from 173 to 174. A gap in codes
		// does not always come with a gap in ids, because the two numberings are independent of
		// each other.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (174,'420500','宜昌市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (175,'420600','襄阳市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (176,'420700','鄂州市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (177,'420800','荆门市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (178,'420900','孝感市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (179,'421000','荆州市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (180,'421100','黄冈市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (181,'421200','咸宁市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (182,'421300','随州市','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (183,'422800','恩施土家族苗族自治州','420000')");
		// 429000 groups county-level units directly under 420000 instead of naming a city. Its
		// digits 90 sit above every other 42 code written here, so it comes last in the 42 group
		// when ordered by code, which matches its place after 422800.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (184,'429000','省直辖县级行政区','420000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (185,'430100','长沙市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (186,'430200','株洲市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (187,'430300','湘潭市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (188,'430400','衡阳市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (189,'430500','邵阳市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (190,'430600','岳阳市','430000')");
		// Within 440000, 441200 follows 440900, skipping 441000 and 441100, and 445100 follows
		// 442000. The last four digits therefore are not a dense index into the parent's rows.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (191,'430700','常德市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (192,'430800','张家界市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (193,'430900','益阳市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (194,'431000','郴州市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (195,'431100','永州市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (196,'431200','怀化市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (197,'431300','娄底市','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (198,'433100','湘西土家族苗族自治州','430000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (199,'440100','广州市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (200,'440200','韶关市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (201,'440300','深圳市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (202,'440400','珠海市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (203,'440500','汕头市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (204,'440600','佛山市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (205,'440700','江门市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (206,'440800','湛江市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (207,'440900','茂名市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (208,'441200','肇庆市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (209,'441300','惠州市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (210,'441400','梅州市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (211,'441500','汕尾市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (212,'441600','河源市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (213,'441700','阳江市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (214,'441800','清远市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (215,'441900','东莞市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (216,'442000','中山市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (217,'445100','潮州市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (218,'445200','揭阳市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (219,'445300','云浮市','440000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (220,'450100','南宁市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (221,'450200','柳州市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (222,'450300','桂林市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (223,'450400','梧州市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (224,'450500','北海市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (225,'450600','防城港市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (226,'450700','钦州市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (227,'450800','贵港市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (228,'450900','玉林市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (229,'451000','百色市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (230,'451100','贺州市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (231,'451200','河池市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (232,'451300','来宾市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (233,'451400','崇左市','450000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (234,'460100','海口市','460000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (235,'460200','三亚市','460000')");
		// 469000 plays the same grouping role for 460000 and closes the 46 group at this point.
		// 460300 and 460400, for the same parent, are only added near the end, so the 46 rows are
		// not contiguous by id.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (236,'469000','省直辖县级行政单位','460000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (237,'500100','重庆市','500000')");
		// 500200 under 500000 is also a grouping row. Together with 500100 it gives 500000 two
		// rows in this method, where 110000 and 310000 get one each.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (238,'500200','县级行政区','500000')");
		// id 239 is skipped here. The 51 group starts at 510100 and goes straight to 510300,
		// another code that has no row.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (240,'510100','成都市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (241,'510300','自贡市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (242,'510400','攀枝花市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (243,'510500','泸州市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (244,'510600','德阳市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (245,'510700','绵阳市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (246,'510800','广元市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (247,'510900','遂宁市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (248,'511000','内江市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (249,'511100','乐山市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (250,'511300','南充市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (251,'511400','眉山市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (252,'511500','宜宾市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (253,'511600','广安市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (254,'511700','达州市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (255,'511800','雅安市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (256,'511900','巴中市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (257,'512000','资阳市','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (258,'513200','阿坝藏族羌族自治州','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (259,'513300','甘孜藏族自治州','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (260,'513400','凉山彝族自治州','510000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (261,'520100','贵阳市','520000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (262,'520200','六盘水市','520000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (263,'520300','遵义市','520000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (264,'520400','安顺市','520000')");

		// id 265 is unused, and the 52 group goes from 520400 straight to 522300. The 520500 and
		// 520600 rows for this parent are only added at ids 350 and 351 at the end.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (266,'522300','黔西南布依族苗族自治州','520000')");

		
		// id 267 and cityID 522400 are not inserted. The next row for 520000 is 522600, with id
		// 268.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (268,'522600','黔东南苗族侗族自治州','520000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (269,'522700','黔南布依族苗族自治州','520000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (270,'530100','昆明市','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (271,'530300','曲靖市','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (272,'530400','玉溪市','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (273,'530500','保山市','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (274,'530600','昭通市','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (275,'530700','丽江市','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (276,'530800','普洱市','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (277,'530900','临沧市','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (278,'532300','楚雄彝族自治州','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (279,'532500','红河哈尼族彝族自治州','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (280,'532600','文山壮族苗族自治州','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (281,'532800','西双版纳傣族自治州','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (282,'532900','大理白族自治州','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (283,'533100','德宏傣族景颇族自治州','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (284,'533300','怒江傈僳族自治州','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (285,'533400','迪庆藏族自治州','530000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (286,'540100','拉萨市','540000')");
		// Between 拉萨市 (540100, id 286) and 阿里地区 (542500, id 291), ids 287 to 290 are never used.
		// The 540200 to 540600 rows for the same parent come later, with ids 352 to 356.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (291,'542500','阿里地区','540000')");
		// id 292 is unused, and the 61 group starts at 293 with father 610000.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (293,'610100','西安市','610000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (294,'610200','铜川市','610000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (295,'610300','宝鸡市','610000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (296,'610400','咸阳市','610000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (297,'610500','渭南市','610000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (298,'610600','延安市','610000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (299,'610700','汉中市','610000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (300,'610800','榆林市','610000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (301,'610900','安康市','610000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (302,'611000','商洛市','610000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (303,'620100','兰州市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (304,'620200','嘉峪关市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (305,'620300','金昌市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (306,'620400','白银市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (307,'620500','天水市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (308,'620600','武威市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (309,'620700','张掖市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (310,'620800','平凉市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (311,'620900','酒泉市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (312,'621000','庆阳市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (313,'621100','定西市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (314,'621200','陇南市','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (315,'622900','临夏回族自治州','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (316,'623000','甘南藏族自治州','620000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (317,'630100','西宁市','630000')");

		// id 318 and code 630200 are skipped here. 630200 is inserted at the end with id 357, so
		// 海东市 comes after almost every other row by id even though its code lies between 630100
		// and 632200.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (319,'632200','海北藏族自治州','630000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (320,'632300','黄南藏族自治州','630000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (321,'632500','海南藏族自治州','630000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (322,'632600','果洛藏族自治州','630000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (323,'632700','玉树藏族自治州','630000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (324,'632800','海西蒙古族藏族自治州','630000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (325,'640100','银川市','640000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (326,'640200','石嘴山市','640000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (327,'640300','吴忠市','640000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (328,'640400','固原市','640000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (329,'640500','中卫市','640000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (330,'650100','乌鲁木齐市','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (331,'650200','克拉玛依市','650000')");

		// id 332 is unused, and codes go from 650200 to 650500. 650400 is added later as id 359,
		// the final statement.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (333,'650500','哈密市','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (334,'652300','昌吉回族自治州','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (335,'652700','博尔塔拉蒙古自治州','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (336,'652800','巴音郭楞蒙古自治州','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (337,'652900','阿克苏地区','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (338,'653000','克孜勒苏柯尔克孜自治州','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (339,'653100','喀什地区','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (340,'653200','和田地区','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (341,'654000','伊犁哈萨克自治州','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (342,'654200','塔城地区','650000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (343,'654300','阿勒泰地区','650000')");
		// 659000 is the grouping row for 650000. It closes the 65 group in code order, just as
		// 429000 and 469000 do for their parents.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (344,'659000','自治区直辖县级行政区','650000')");
		// 台湾, 香港 and 澳门 each get one row under the same father rule, e.g. 711000 gives 71 + 0000 =
		// 710000. Their cityIDs end in 1000, where 110100 and 310100 end in 0100.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (345,'711000','台湾','710000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (346,'811000','香港','810000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (347,'821000','澳门','820000')");
		// From here ids keep rising from 348 while cityIDs start again lower, at 460300, so id
		// order and cityID order stop agreeing. Ordering by id puts 三沙市 after 澳门 (821000). Every
		// cityID has exactly six digits, so comparing them as text or as numbers gives the same
		// order, e.g. '460300' < '469000' both ways. Sorting on cityID therefore brings these rows
		// back next to the others with the same parent.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (348,'460300','三沙市','460000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (349,'460400','儋州市','460000')");
		// 毕节市 (520500) and 铜仁市 (520600) belong to 520000. Their codes fall in the range the main
		// 52 group passed over between 520400 and 522300.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (350,'520500','毕节市','520000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (351,'520600','铜仁市','520000')");
		// 日喀则市 through 那曲市 (540200 to 540600, ids 352 to 356) all have father 540000. With 540100
		// and 542500, the 54 group therefore spans two separate id ranges.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (352,'540200','日喀则市','540000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (353,'540300','昌都市','540000')");

		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (354,'540400','林芝市','540000')");
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (355,'540500','山南市','540000')");

		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (356,'540600','那曲市','540000')");

		// 海东市 fills code 630200 for parent 630000, which follows from 63 + 0000 like the earlier
		// 63 rows.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (357,'630200','海东市','630000')");

		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (358,'640400','固原市','640000')");
		// 吐鲁番市 (650400, father 650000) is the last insert. The method then returns without a
		// value, so a caller can tell it succeeded only because no exception was thrown.
		db.execSQL("insert into hat_city (id, cityID, city, father) VALUES (359,'650400','吐鲁番市','650000')");
	}
}
