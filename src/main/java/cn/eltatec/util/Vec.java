package cn.eltatec.util;

import java.util.Vector;

/**
 * 命令功能为VectorUtil
 */
public class Vec {

	/*
	 * Method : getLength
	 * Memo  : 得到Vector中存储的长度
	 * param  : Vector vec
	 * return : 0 : 传入的Vector为null
	 * return : length  : Vector的长度
	 */
	public static synchronized int getLength(Vector vec){
		if ( vec == null )
			return 0 ;
		return vec.size();
	}

	/*
	 * Method : getPageNum
	 * Memo : 得到需要显示的页面的总数
	 * param : Vector vec
	 * param : int eachpageNum
	 * return : number : 得到的Page数
	 * return : 0 : 传入的Vector为null
	 */
	public static synchronized int getPageNum(Vector vec , int eachPageNum){
		if ( vec == null )  return 0 ;

		int number ;

		// Ceiling division: 23 items at 10 per page gives 3. eachPageNum of 0 throws
		// ArithmeticException.
		if ( vec.size() % eachPageNum == 0 )
			number = vec.size() / eachPageNum ;
		else
			number = vec.size() / eachPageNum + 1 ;

		return number ;
	}

	/*
	 * Method : getPageData
	 * Memo : 得到某一页中的数据存储
	 * param : Vector vec
	 * param : int pageNum
	 * param : int eachpageNum
	 * return : Vector
	 * return : null : 传入的Vector为null，或pageNum大于总页数
	 */
	public static synchronized Vector getPageData(Vector vec , int pageNum , int eachPageNum ){
		if (vec == null)  return null;

		final int total = vec.size();
		// pageNum starts at 1, and page 3 at 10 per page covers indexes 20 to 29.
		if((total - 1) / eachPageNum +1 < pageNum)  return null;

		int startNO = eachPageNum * pageNum - eachPageNum ;

		Vector newVec = new Vector(eachPageNum);


		for ( int i = startNO ; i < startNO + eachPageNum ; i ++ ){
			if ( i < total ){
				// Every element must itself be a Vector, or a ClassCastException is thrown.
				Vector single = (Vector)vec.get(i);
				newVec.add(single);
			}
		}
		return newVec;
	}

	/*
	 * Method : mergeVector
	 * Memo : MergeVector
	 * return : vec1 + vec2
	 * return : vec1 : vec2为null
	 * return : vec2 : vec1为null
	 * return : null : vec1, vec2两个参数都为null
	 */
	public static synchronized Vector mergeVector(Vector vec1 , Vector vec2){
		if (vec1 == null)
		return vec2;

		if (vec2 == null)
		return vec1;

		// No copy is made: vec2's elements are appended to vec1 itself, and vec1 is returned. When
		// one argument is null, the other is returned as the same object.
		int vec2Length = vec2.size();
		for (int i = 0 ; i < vec2Length ; i ++) {
			vec1.add(vec2.get(i));
		}
		return vec1;
	}
}
