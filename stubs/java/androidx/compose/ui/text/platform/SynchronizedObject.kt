// Stand-in for a Jetpack Compose UI text internal under the mangled name k0.s_2 that the first
// commit's locale internals (app/locale3/LocaleListResolver) lock on: a plain lock object.
package k0

class s_2
