// Stand-in for Firebase Remote Config's ConfigUpdate (also called E6.b_2 in the first commit,
// pointed here): the keys a config update changed.
package vb

class ConfigUpdate(val updatedKeys: Set<String>)
