package sdis.operations

import sdis.parser.RESPInterface.{Array, BulkString}

//noinspection TypeAnnotation
object StringOps {

  /**
    * Key holding the String value
    * @param key key
    * @param value value
    * @return SET command ready to send to Redis Server. Always returns ok.
    */
  def set(key: String, value : String) = Array(Some(Seq(BulkString(Some("SET")), BulkString(Some(key)), BulkString(Some(value)))))

  /**
    * Get the value of key. If the key does not exist the special value nil is returned.
    * An error is returned if the value stored at key is not a string, because GET only handles string values.
    *
    * time complexity O(1)
    * @param key key
    * @return GET command ready to send to Redis Server, returns the value of the key, or nil when key does not exist.
    */
  def get(key: String) = Array(Some(Seq(BulkString(Some("GET")), BulkString(Some(key)))))

  /**
    * If key already exists and is a string, this command appends the value at the end of the string.
    * If key does not exist it is created and set as an empty string,
    * so APPEND will be similar to SET in this special case.
    *
    * time complexity O(1) amortized
    * @param key key
    * @param value value
    * @return APPEND command ready to send to Redis Server, returns the length of the string after the append operation.
    */
  def append(key: String, value: String) = Array(Some(Seq(BulkString(Some("APPEND")), BulkString(Some(key)), BulkString(Some(value)))))

  /**
    * Count the number of set bits (population counting) in a string.
    *
    * time complexity O(N)
    * @param key key
    * @return BITCOUNT command ready to send to Redis Server, returns number of bits set to 1.
    */
  def bitcount(key: String) = Array(Some(Seq(BulkString(Some("BITCOUNT")), BulkString(Some(key)))))

  /**
    * Count the number of set bits (population counting) in a string between start and end.
    *
    * time complexity O(N)
    * @param key key
    * @param start start
    * @param end end
    * @return BITCOUNT command ready to send to Redis Server, returns number of bits set to 1.
    */
  def bitcount(key: String, start: Int, end: Int) = Array(Some(Seq(BulkString(Some("BITCOUNT")), BulkString(Some(key)), BulkString(Some(start.toString)), BulkString(Some(end.toString)))))


  /**
    * Sets the given keys to their respective values.
    *
    * time complexity O(N) where N is the number of keys to set.
    * @param kv key values
    * @return MSET command ready to send to Redis Server, which always returns OK.
    */
  def mset(kv: Map[String, String]) = Array(Some(
    Seq(BulkString(Some("MSET"))) ++ kv.flatMap{ case (k, v) => Seq(BulkString(Some(k)), BulkString(Some(v)))}.toSeq
  ))

  /**
    * Returns the values of all specified keys. For every key that does not hold a string value or does not exist,
    * the special value nil is returned.
    *
    * time complexity O(N) where N is the number of keys to retrieve.
    * @param keys Sequence of keys
    * @return MGET command ready to send to Redis Server, which returns an array list of values.
    */
  def mget(keys: Seq[String]) = Array(Some(
    Seq(BulkString(Some("MGET")))  ++ keys.map(key => BulkString(Some(key)))
  ))
}
