/*
 * Maps the leading type byte of a RESP reply to its parser, and any other byte throws a
 * MatchError.
 */
package sdis.parser

/**
  * Factory case
  */
object RESP {

  def getRESPParser(del: Char): RESPInterface = del match {
    case '+' => RESPInterface.`+`.instance
    case '-' => RESPInterface.`-`.instance
    case ':' => RESPInterface.`:`.instance
    case '$' => RESPInterface.`$`.instance
    case '*' => RESPInterface.`*`.instance
  }

}
