package sdis.operations

import sdis.parser.RESPInterface.{Array, BulkString}

//noinspection TypeAnnotation
object SetOps {
  /**
    * Returns all the members of the set value stored at key.
    *
    * time complexity: O(N) where N is the set cardinality.
    * @param key key
    *  @return SMEMBERS command ready to send to Redis Server
    */
   def smembers(key: String) = Array(Some(Seq(BulkString(Some("SMEMBERS")), BulkString(Some(key)))))

  /**
    * Add the specified members to the set stored at key. Specified members that are already a member of this set are ignored.
    * If key does not exist, a new set is created before adding the specified members.
    *
    * time complexity O(1)
    *
    * @param key key
    * @param members members to add
    * @return SADD command ready to send to Redis Server
    */
   def sadd(key: String, members: String*) = Array(Some(
     Seq(BulkString(Some("SADD")), BulkString(Some(key))) ++ members.map(member => BulkString(Some(member)))
   ))
}
