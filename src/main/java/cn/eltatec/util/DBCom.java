package cn.eltatec.util;

public class DBCom {
	/**
	 * 获取一个新的编号
	 * @param dbAccess 数据库联络句柄
	 * @param idFieldName 关键字段
	 * @param fieldSize 关键字段的大小
	 * @param tableName　目标表名
	 * @return String　返回一个新的关键字段的编号
	 */
	public static String getNewId(DBAccess dbAccess,String idFieldName,int fieldSize,String tableName) throws Exception{
		// Next id is max plus one, left-padded with zeros to fieldSize: max "00041" with fieldSize
		// 5 gives "00042". An empty table starts from "0". A failed query or a non-numeric max
		// throws.
		String newId = null;
		String maxId = null;
		try{
			//查询新编号
			String sql = new StringBuffer().append("select max(").
			append(idFieldName).append(") from ").append(tableName).toString();
			try{
				maxId = dbAccess.selectOne(sql);
			}catch(Exception ex){
				throw ex;
			}
			if(maxId == null){
				maxId = "0";
			}
			newId = Integer.toString(Integer.parseInt(maxId) + 1);
			int len = fieldSize - newId.length();
			if(len > 0){
				for(int i = 0; i < len; i++){
					newId = new StringBuffer().append("0").append(newId).toString();
				}
			}
		}catch(Exception ex){
			throw ex;
		}
		return newId;
	}
}
