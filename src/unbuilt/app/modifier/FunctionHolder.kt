package app.modifier

// Keeps hold of a function. Equality is by reference, since equals/hashCode are not overridden.
class FunctionHolder(val function: () -> Any?)
