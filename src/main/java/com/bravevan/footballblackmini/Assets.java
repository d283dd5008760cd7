package com.bravevan.footballblackmini;

// FootballScreen reads the asset store under this name.
public class Assets extends GameAssets {}
