/*
 * Seeds hat_category with 50 fixed rows, ids 1 to 50. Each row carries a value code, a display
 * label, a sort position and a father key naming the group it belongs to. Value codes restart in
 * every group, so a row is identified by its father and value together; within this seed no pair
 * repeats.
 */
package com.iss.yimi.db.address;

import android.database.sqlite.SQLiteDatabase;

public class CategoryList {

	/**
	 * Each row is a separate execSQL with literal values. A failing statement throws out of the
	 * method, and the rows already inserted stay unless the caller has opened a transaction.
	 */
	public static void initCategoryList(SQLiteDatabase db) {
		// KEYWORD_TYPE: values '1' to '5', each with a sort equal to its value.
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (1,'1','工作描述',1,'KEYWORD_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (2,'2','工作餐',2,'KEYWORD_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (3,'3','住宿',3,'KEYWORD_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (4,'4','福利',4,'KEYWORD_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (5,'5','面试要求',5,'KEYWORD_TYPE')");
		// JOB_EDU_TYPE opens with value '0' at sort 0, the no-restriction entry, ahead of the
		// education levels '1' to '6'.
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (6,'0','不限',0,'JOB_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (7,'1','小学',1,'JOB_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (8,'2','初中',2,'JOB_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (9,'3','中专/高中/职校',3,'JOB_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (10,'4','大专',4,'JOB_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (11,'5','本科',5,'JOB_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (12,'6','研究生及以上',6,'JOB_EDU_TYPE')");
		// In JOB_SEX_TYPE the no-restriction entry uses value '3', not '0', but keeps sort 0 so it
		// still lists first. Lookups by value must use '3' for it.
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (13,'3','不限',0,'JOB_SEX_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (14,'1','男',1,'JOB_SEX_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (15,'2','女',2,'JOB_SEX_TYPE')");
		// COMPANY_SIZE: seven headcount bands, values '1' to '7', with each sort matching its
		// value.
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (16,'1','50人以下',1,'COMPANY_SIZE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (17,'2','50－200人',2,'COMPANY_SIZE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (18,'3','200－500人',3,'COMPANY_SIZE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (19,'4','500－2000人',4,'COMPANY_SIZE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (20,'5','2000－5000人',5,'COMPANY_SIZE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (21,'6','5000－10000人',6,'COMPANY_SIZE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (22,'7','10000人以上',7,'COMPANY_SIZE')");
		// USER_SEX_TYPE uses the same '1' and '2' codes as JOB_SEX_TYPE but has no no-restriction
		// row.
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (23,'1','男',1,'USER_SEX_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (24,'2','女',2,'USER_SEX_TYPE')");
		// USER_EDU_TYPE repeats JOB_EDU_TYPE's levels '1' to '6' with identical values and labels,
		// but omits the '0' entry.
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (25,'1','小学',1,'USER_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (26,'2','初中',2,'USER_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (27,'3','中专/高中/职校',3,'USER_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (28,'4','大专',4,'USER_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (29,'5','本科',5,'USER_EDU_TYPE')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (30,'6','研究生及以上',6,'USER_EDU_TYPE')");
		// In JUBAO, values do not follow sort order: '7' and '8' take sort 1 and 2, then '1' to
		// '6' follow at sort 3 upward. Ids 37 and 38 both carry sort 7.
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (31,'7','黑中介',1,'JUBAO')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (32,'8','虚假招聘',2,'JUBAO')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (33,'1','色情低俗',3,'JUBAO')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (34,'2','广告骚扰',4,'JUBAO')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (35,'3','谣言',5,'JUBAO')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (36,'4','政治敏感',6,'JUBAO')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (37,'5','威胁恐吓',7,'JUBAO')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (38,'6','其他',7,'JUBAO')");
		// JOB_STATUS: five statuses, values '1' to '5', each sorted by its value.
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (39,'1','我目前处于离职状态，可立即上岗',1,'JOB_STATUS')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (40,'2','我目前在职，正考虑换个新环境',2,'JOB_STATUS')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (41,'3','目前工作还好，如有更好可以考虑',3,'JOB_STATUS')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (42,'4','目前暂无跳槽打算',4,'JOB_STATUS')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (43,'5','应届毕业生',5,'JOB_STATUS')");
		// RESUME_POLITICS: values '1' to '3', each sorted by its value.
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (44,'1','中共党员',1,'RESUME_POLITICS')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (45,'2','共青团员',2,'RESUME_POLITICS')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (46,'3','群众',3,'RESUME_POLITICS')");
		// The father key must be matched exactly as spelled here by any query that reads this
		// group.
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (47,'1','未处理',1,'LOTTERY_HNADLESTATUS')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (48,'2','处理中',2,'LOTTERY_HNADLESTATUS')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (49,'3','处理完成',3,'LOTTERY_HNADLESTATUS')");
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (50,'4','无效',4,'LOTTERY_HNADLESTATUS')");
	}
}
